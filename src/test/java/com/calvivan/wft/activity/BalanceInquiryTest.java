package com.calvivan.wft.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.calvivan.wft.R;
import com.calvivan.wft.Steps;
import com.valtavel.sdk.SdkSteps;
import com.valtavel.sdk.util.PayManager;
import com.valtavel.sdk.util.Utils;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class BalanceInquiryTest {

	/** The seed's other card, which only this test swipes. */
	private static final String OTHER_PAN = "4367420011223344";

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Logs in and swipes the card pan on the home grid's balance cell (a new home each time, as the
	 * cell waits 3 s between taps): the balance the result shows. SdkSteps.waitUntil, as the SDK's
	 * screens hold the frame clock once a query ran.
	 */
	private static String balanceOf(String pan) throws Exception {
		LoginActivity login = Steps.typeLogin(Steps.MOBILE, Steps.PASSWORD);
		SdkSteps.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		Activity home = Host.next(login);
		Steps.tapCell(home, 0);
		Activity result = SdkSteps.pay(home, pan);
		assertEquals(BalanceInquiryActivity.class, result.getClass());
		assertEquals(View.GONE, result.findViewById(R.id.summary_no_rlt).getVisibility());
		return text(result, R.id.bank_card_value);
	}

	@Test
	public void aBalanceQueryShowsTheSwipedCardsBalanceWhichAPaymentWithItLowers() throws Exception {
		assertEquals("5000.00", balanceOf(OTHER_PAN));
		assertNotEquals("5000.00", balanceOf(SdkSteps.PAN));

		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		PayManager.startPay(caller, CollectResultActivity.class, Utils.generateOrderNo(), "1.00", "一般消费商品", Steps.MOBILE);
		assertEquals("中国建设银行 信用卡", text(SdkSteps.pay(caller, OTHER_PAN), R.id.card_type_data));
		assertEquals("4999.00", balanceOf(OTHER_PAN));
	}

	@Test
	public void noBalanceShowsTheNoneView() {
		Activity result = Robolectric.buildActivity(BalanceInquiryActivity.class).setup().get();
		assertEquals(View.VISIBLE, result.findViewById(R.id.summary_no_rlt).getVisibility());
		assertEquals(View.GONE, result.findViewById(R.id.balance_all_rlt).getVisibility());
	}
}
