/*
 * Robolectric test of the account grid screen. After logging in, it checks that the member number
 * and the server's balance are shown. It then taps cells and checks which screen starts or which
 * toast appears for each.
 */
package com.calvivan.wft.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.calvivan.wft.R;
import com.calvivan.wft.Steps;
import com.valtavel.sdk.activity.ZXBSwipActivity02;
import com.valtavel.sdk.model.Order;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class AccountManageTest {

	@Test
	public void theGridShowsTheAccountAndOpensItsScreens() throws Exception {
		Steps.login();
		AccountManageActivity manage = Robolectric.buildActivity(AccountManageActivity.class).setup().get();
		// Waits for loadTask to become null before reading the texts that the load fills in.
		Steps.waitUntil(() -> manage.loadTask == null);
		assertEquals(Steps.MEMBER_ID, ((TextView) manage.findViewById(R.id.user_member_id)).getText().toString());
		assertEquals(Host.server().balance(Steps.MEMBER_ID), ((TextView) manage.findViewById(R.id.user_balance_value)).getText().toString());

		Steps.tapCell(manage, 0);
		Intent query = shadowOf(manage).getNextStartedActivity();
		assertEquals(ZXBSwipActivity02.class.getName(), query.getComponent().getClassName());
		assertEquals(Steps.MOBILE, ((Order) query.getSerializableExtra("ZXBOrder")).getMobile());
		// A second tap on cell 0 straight after the first is refused with a busy toast and starts
		// nothing.
		Steps.tapCell(manage, 0);
		assertEquals("服务器，努力处理中...", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(manage).getNextStartedActivity());

		// Cells 1, 5 and 6 pair in order with the three screen classes below, so both arrays must
		// keep the same length and order.
		int[] opens = { 1, 5, 6 };
		Class<?>[] screens = { CollectNewActivity.class, NewOrderInquiryActivity.class, SettleSummaryActivity.class };
		for (int i = 0; i < opens.length; i++) {
			Steps.tapCell(manage, opens[i]);
			assertEquals(screens[i].getName(), shadowOf(manage).getNextStartedActivity().getComponent().getClassName());
		}
		// Cell 2 only shows a coming-soon toast and opens nothing.
		Steps.tapCell(manage, 2);
		assertEquals("敬请期待，近期更新", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(manage).getNextStartedActivity());
	}
}
