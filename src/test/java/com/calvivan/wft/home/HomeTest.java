/*
 * Checks the home screen after a login. The indicator switches between fragments kept in
 * HomeFragmentActivity's static fragments array, each grid cell starts its screen, the account row
 * opens account details, and back finishes only on the second press. A second test writes a
 * version string into preferences before building home. It expects an update notice for "2.0" but
 * not for "1.0", and only on the first build that sees "2.0".
 */
package com.calvivan.wft.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.calvivan.wft.R;
import com.calvivan.wft.Steps;
import com.calvivan.wft.activity.CollectNewActivity;
import com.calvivan.wft.activity.SettleSummaryActivity;
import com.calvivan.wft.card2card.Card2CardFirstActivity;
import com.calvivan.wft.cardrepayment.CardRepaymentActivity;
import com.calvivan.wft.common.UpdateContentDialog;
import com.calvivan.wft.home.fragmentactivity.HomeFragmentActivity;
import com.calvivan.wft.phonerecharge.PhoneNumberCommitActivity;
import com.calvivan.wft.setting.fragment.AccountMessageActivity;
import com.calvivan.wft.setting.fragment.UserHelpActivity;
import com.valtavel.sdk.activity.ZXBSwipActivity02;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void tabsSwitchAndEachCellAndTheAccountRowOpenTheirScreens() throws Exception {
		Activity home = Steps.login();
		((ViewGroup) home.findViewById(R.id.indicator)).getChildAt(1).performClick();
		// Hidden state changes only after the looper runs the fragment transaction.
		ShadowLooper.idleMainLooper();
		assertTrue(HomeFragmentActivity.fragments[0].isHidden());
		assertFalse(HomeFragmentActivity.fragments[1].isHidden());
		((ViewGroup) home.findViewById(R.id.indicator)).getChildAt(0).performClick();
		ShadowLooper.idleMainLooper();

		// The array index is the cell number. Cell 5 starts nothing, so null there means no intent
		// may be started.
		Class<?>[] screens = { ZXBSwipActivity02.class, CollectNewActivity.class, Card2CardFirstActivity.class,
				CardRepaymentActivity.class, PhoneNumberCommitActivity.class, null, SettleSummaryActivity.class,
				UserHelpActivity.class };
		for (int cell = 0; cell < screens.length; cell++) {
			Steps.tapCell(home, cell);
			Intent started = shadowOf(home).getNextStartedActivity();
			// Both sides map to a class name or null, so one assertion covers cells that start a
			// screen and the one that doesn't.
			assertEquals(screens[cell] == null ? null : screens[cell].getName(),
					started == null ? null : started.getComponent().getClassName());
		}
		home.findViewById(R.id.user_message_rlt).performClick();
		assertEquals(AccountMessageActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		home.onBackPressed();
		// A single back press must leave home open, which shows that leaving takes two presses.
		assertFalse(home.isFinishing());
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	@Test
	public void updateNoticeShowsOnceForAVersionOtherThanTheInstalledOne() {
		Context context = RuntimeEnvironment.getApplication();
		// With "1.0" stored, no notice is shown.
		context.getSharedPreferences("user_message_pref", 0).edit().putString("version", "1.0").commit();
		Robolectric.buildActivity(HomeFragmentActivity.class).setup();
		assertNull(notice());

		context.getSharedPreferences("user_message_pref", 0).edit().putString("version", "2.0").commit();
		HomeFragmentActivity home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
		notice().findViewById(R.id.dialog_button_ok).performClick();
		// The notice's OK button starts an ACTION_VIEW intent.
		assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());

		// Shown dialogs are cleared so any notice found next could only come from the third build.
		// None is, since "2.0" was already noticed.
		ShadowDialog.reset();
		Robolectric.buildActivity(HomeFragmentActivity.class).setup();
		assertNull(notice());
	}

	private static UpdateContentDialog notice() {
		// Walks every dialog shown so far and returns the first update notice, or null when there
		// is none.
		for (Object dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof UpdateContentDialog) {
				return (UpdateContentDialog) dialog;
			}
		}
		return null;
	}
}
