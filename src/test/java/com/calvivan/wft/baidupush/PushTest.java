/*
 * Feeds two push-service broadcasts straight into PushMessageReceiver. A message broadcast makes
 * the receiver start the home screen. The test hands that intent to a live home activity through
 * newIntent, which then shows an alert dialog holding the text. A notification-click broadcast
 * starts an intent which, built into NoteActivity, fills the title and content views from its
 * extras.
 */
package com.calvivan.wft.baidupush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import com.calvivan.wft.R;
import com.calvivan.wft.home.fragmentactivity.HomeFragmentActivity;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	@Test
	public void aMessageReachesTheHomeDialogAndANotificationClickOpensTheNote() {
		Context context = RuntimeEnvironment.getApplication();
		ActivityController<HomeFragmentActivity> home = Robolectric.buildActivity(HomeFragmentActivity.class).setup();

		Intent message = new Intent("com.baidu.android.pushservice.action.MESSAGE");
		message.putExtra("message_string", "今日到账100元");
		new PushMessageReceiver().onReceive(context, message);
		// The receiver starts its screen from the application context, so the intent is read from
		// the application's shadow, not the home activity's.
		Intent forwarded = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(HomeFragmentActivity.class.getName(), forwarded.getComponent().getClassName());
		// The forwarded intent reaches the already running home screen as a new intent, and that
		// is where the dialog is raised.
		home.newIntent(forwarded);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("今日到账100元"));

		Intent click = new Intent("com.baidu.android.pushservice.action.notification.CLICK");
		click.putExtra("notification_title", "结算通知");
		click.putExtra("notification_content", "您的结算已到账");
		new PushMessageReceiver().onReceive(context, click);
		// NoteActivity is built with the very intent the receiver started, so its views show that
		// intent's extras.
		NoteActivity note = Robolectric.buildActivity(NoteActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
		assertEquals("结算通知", ((TextView) note.findViewById(R.id.push_title_tvw)).getText().toString());
		assertEquals("您的结算已到账", ((TextView) note.findViewById(R.id.push_content_tvw)).getText().toString());
	}
}
