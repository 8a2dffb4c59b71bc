/*
 * Exercises the login screen through the Steps helpers and the server that Host.server() returns.
 * A good login lands on the home screen, and a wrong password leaves the server's status text as a
 * toast with no screen started. Whether the password is stored and refilled depends on the
 * "user_message_pref" preferences. Each test writes those preferences before typing into or
 * building LoginActivity, because the screen reads them as it starts or as a login succeeds. A
 * chain of clicks then checks the clear button, the forgot-password dial dialog and the agreement
 * page.
 */
package com.calvivan.wft.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.calvivan.wft.R;
import com.calvivan.wft.Steps;
import com.calvivan.wft.home.fragmentactivity.HomeFragmentActivity;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void seedMerchantReachesHomeWithMemberIdAndBalance() throws Exception {
		Activity home = Steps.login();
		assertTrue(home instanceof HomeFragmentActivity);
		// The member id is shown with spaces between its digit groups, so the expected text
		// carries them.
		assertEquals("1103 0100 06", ((TextView) home.findViewById(R.id.user_member_id)).getText().toString());
		String balance = Host.server().balance(Steps.MOBILE);
		TextView balanceView = (TextView) home.findViewById(R.id.user_balance_value);
		// The balance shows up after the home screen opens, so the view is polled until it holds
		// the server's value instead of being read once.
		Steps.waitUntil(() -> balance.equals(balanceView.getText().toString()));
	}

	@Test
	public void wrongPasswordShowsTheServersStatusAndStays() throws Exception {
		LoginActivity login = Steps.typeLogin(Steps.MOBILE, "badpass");
		Steps.waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// peekNextStartedActivity returning null proves the wrong password queued no screen, so
		// the user stays on login.
		assertNull(shadowOf(login).peekNextStartedActivity());
	}

	@Test
	public void thePasswordIsKeptOnlyWhenRememberIsTicked() throws Exception {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("user_message_pref", 0);
		// The false pass runs first, so the null expected there cannot be a password stored by the
		// true pass.
		for (boolean remember : new boolean[] { false, true }) {
			// The flag is written before each login, and memberPwd is read afterward: false must
			// leave it null, and true must hold the typed password.
			prefs.edit().putBoolean("passwordcheckStatus", remember).commit();
			LoginActivity login = Steps.typeLogin(Steps.MOBILE, Steps.PASSWORD);
			Steps.waitUntil(() -> shadowOf(login).getNextStartedActivity() != null);
			assertEquals(remember ? Steps.PASSWORD : null, prefs.getString("memberPwd", null));
		}
	}

	@Test
	public void rememberedPasswordComesBackOnlyWithinFiveHours() {
		String[] times = { "4", "6" };
		for (String hours : times) {
			// The login time is set the given hours plus one minute back, in the format stored
			// under loginTime. For "4" that is 4h01m, inside five hours. For "6" it is 6h01m,
			// outside.
			String loginTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
					new Date(System.currentTimeMillis() - Long.parseLong(hours) * 3600000L - 60000L));
			RuntimeEnvironment.getApplication().getSharedPreferences("user_message_pref", 0).edit()
					.putString("loginName", Steps.MOBILE).putString("memberPwd", Steps.PASSWORD)
					.putBoolean("passwordcheckStatus", true).putString("loginTime", loginTime).commit();
			LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
			assertEquals(Steps.MOBILE, ((TextView) login.findViewById(R.id.user_name)).getText().toString());
			// The name is refilled on both passes, but the password is refilled only on the 4-hour
			// pass and left empty on the 6-hour one.
			assertEquals(hours.equals("4") ? Steps.PASSWORD : "",
					((TextView) login.findViewById(R.id.user_password)).getText().toString());
		}
	}

	@Test
	public void clearButtonsForgotPasswordDialAndAgreementPageWork() throws Exception {
		// With both fields empty, the name check answers first with its own toast.
		LoginActivity login = Steps.typeLogin("", "");
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		TextView name = (TextView) login.findViewById(R.id.user_name);
		name.setText(Steps.MOBILE);
		login.findViewById(R.id.user_name_cancle).performClick();
		assertEquals("", name.getText().toString());

		login.findViewById(R.id.password_forget_link_text).performClick();
		// The forgot-password link raises a dialog, and its OK button starts a dial intent.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
		assertEquals(Intent.ACTION_DIAL, shadowOf(login).getNextStartedActivity().getAction());

		login.findViewById(R.id.agreement_text_link).performClick();
		// Host.next returns the screen the previous click started, so its own button can be
		// pressed.
		Activity agreement = Host.next(login);
		assertTrue(agreement instanceof AgreeMentActivity);
		agreement.findViewById(R.id.agreement_commit_btn).performClick();
		assertTrue(agreement.isFinishing());
	}
}
