package com.calvivan.wft.activity;

import static org.junit.Assert.assertEquals;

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

@RunWith(RobolectricTestRunner.class)
public class BalanceInquiryTest {

	@Test
	public void aBalanceQueryShowsTheCardsBalance() throws Exception {
		Activity home = Steps.login();
		Steps.tapCell(home, 0);

		Activity result = SdkSteps.pay(home);
		assertEquals(BalanceInquiryActivity.class, result.getClass());
		assertEquals("8888.88", ((TextView) result.findViewById(R.id.bank_card_value)).getText().toString());
		assertEquals(View.GONE, result.findViewById(R.id.summary_no_rlt).getVisibility());
	}

	@Test
	public void noBalanceShowsTheNoneView() {
		Activity result = Robolectric.buildActivity(BalanceInquiryActivity.class).setup().get();
		assertEquals(View.VISIBLE, result.findViewById(R.id.summary_no_rlt).getVisibility());
		assertEquals(View.GONE, result.findViewById(R.id.balance_all_rlt).getVisibility());
	}
}
