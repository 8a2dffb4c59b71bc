package com.calvivan.wft.setting.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.calvivan.wft.R;
import com.calvivan.wft.Steps;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

	@Test
	public void sentFeedbackIsListedAndALongPressDeletesIt() throws Exception {
		FeedBackActivity feedback = (FeedBackActivity) SettingsTab.open(Steps.login(), R.id.idea_feedback);
		String text = "刷卡后签名页面太慢 " + System.nanoTime();
		((EditText) feedback.findViewById(R.id.feed_back_edit)).setText(text);
		feedback.findViewById(R.id.feed_back_commit_btn).performClick();
		Steps.waitUntil(feedback::isFinishing);
		assertEquals(text, Host.server().opinions().get(0).get("opinion"));

		MyFeedBackActivity list = (MyFeedBackActivity) Host.next(feedback);
		Steps.waitUntil(() -> list.loadTask == null);
		ListView view = (ListView) list.findViewById(R.id.my_feedback_lv);
		assertEquals(text, ((TextView) view.getAdapter().getView(0, null, view).findViewById(R.id.my_feed_text)).getText().toString());
		int count = view.getAdapter().getCount();
		view.getOnItemLongClickListener().onItemLongClick(view, null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Steps.waitUntil(() -> view.getAdapter().getCount() == count - 1);
		assertFalse(Host.server().opinions().stream().anyMatch(o -> text.equals(o.get("opinion"))));
	}
}
