/*
 * Checks that the register screen's next button opens the bank number search screen. No login or
 * server data is needed for this.
 */
package com.calvivan.wft.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.calvivan.wft.R;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class AccountRegisterTest {

	@Test
	public void nextOpensTheBankNumberSearch() {
		Activity register = Robolectric.buildActivity(AccountRegisterActivity.class).setup().get();
		register.findViewById(R.id.account_register_next).performClick();
		// Host.next gives the activity that was started, so its class is compared directly.
		assertEquals(BankNumberSearchActivity.class, Host.next(register).getClass());
	}
}
