/*
 * Covers the password change screen: a kind chosen from a list dialog, three password fields and a
 * submit button. Choosing item 0, the login password, sends two requests in order and, after OK on
 * the success dialog, goes back to the login screen. Choosing item 1 succeeds but only closes the
 * screen. Missing or unequal inputs, and a missing kind, each show their own toast with no server
 * call.
 */
package com.calvivan.wft.setting.fragment;

import static com.calvivan.wft.setting.fragment.SettingsTab.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.calvivan.wft.R;
import com.calvivan.wft.Steps;
import com.calvivan.wft.activity.LoginActivity;
import com.calvivan.wft.common.RegisterDialog;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class PwdChangeTest {

	@Test
	public void loginPasswordChangeGoesThroughBothServersAndBackToLogin() throws Exception {
		PwdChangeActivity screen = (PwdChangeActivity) SettingsTab.open(Steps.login(), R.id.psd_change);
		// Baseline for the server call log, so only calls made by this change are compared.
		int calls = Host.server().calls().size();
		chooseKind(screen, 0);
		assertEquals("修改登录密码", text(screen, R.id.pwd_change_style_text));
		// New and confirm values match, so the input checks pass and the requests go out.
		submit(screen, "123456", "abc123", "abc123");
		Steps.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof RegisterDialog);
		assertEquals("修改成功", SettingsTab.dialogText());
		List<String> sent = Host.server().calls();
		// Slicing from the baseline checks that exactly these two calls, in this order, came from
		// the change.
		assertEquals(Arrays.asList("mr.pos.user.mdy.pwd", "changepass"), sent.subList(calls, sent.size()));
		SettingsTab.pressOk();
		// Pressing OK starts the login screen and finishes this one.
		assertTrue(Host.next(screen) instanceof LoginActivity);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void eachMissingOrUnequalInputIsRefusedAndAWithdrawChangeOnlyCloses() throws Exception {
		PwdChangeActivity screen = (PwdChangeActivity) SettingsTab.open(Steps.login(), R.id.psd_change);
		int calls = Host.server().calls().size();
		// With valid fields but no kind chosen, the kind check is the one that refuses.
		submit(screen, "123456", "abc123", "abc123");
		assertEquals("请选择修改密码类型", ShadowToast.getTextOfLatestToast());
		chooseKind(screen, 1);
		// Each row holds current, new and confirm values and the toast expected; the order covers
		// empty current, empty new, empty confirm, then a mismatch.
		String[][] refused = { { "", "abc123", "abc123", "请输入当前密码" }, { "123456", "", "abc123", "请输入新密码" },
				{ "123456", "abc123", "", "请输入确认密码" }, { "123456", "abc123", "abc124", "您输入的新密码不一致" } };
		for (String[] r : refused) {
			submit(screen, r[0], r[1], r[2]);
			assertEquals(r[3], ShadowToast.getTextOfLatestToast());
		}
		assertEquals(calls, Host.server().calls().size());
		submit(screen, "123456", "abc123", "abc123");
		Steps.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof RegisterDialog);
		SettingsTab.pressOk();
		// Unlike the login change, nothing is started after OK.
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertTrue(screen.isFinishing());
	}

	private static void chooseKind(PwdChangeActivity screen, int item) {
		screen.findViewById(R.id.pwd_change_style_rtl).performClick();
		// clickOnItem selects the list entry; idling the main looper lets the selection update the
		// kind label before it is read.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Fills the three fields and presses submit without waiting: refusals are read from the toast
	 * straight away, and callers wait for the dialog on success.
	 */
	private static void submit(PwdChangeActivity screen, String old, String pwd, String confirm) {
		((EditText) screen.findViewById(R.id.old_paswd)).setText(old);
		((EditText) screen.findViewById(R.id.new_paswd)).setText(pwd);
		((EditText) screen.findViewById(R.id.check_new_paswd)).setText(confirm);
		screen.findViewById(R.id.card2card_first_commit_btn).performClick();
	}
}
