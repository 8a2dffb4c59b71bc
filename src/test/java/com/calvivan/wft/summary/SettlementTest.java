/*
 * Follows a merchant's settlement from application to record. The main test settles the whole
 * balance with the withdraw password, sees it drop to 0.00, finds the amount waiting under the
 * current month, lets the server finish settlements, and then checks the record months, their
 * totals and one detail page. Other tests build single screens directly to check the 100 minimum
 * and the password length, a reply that is not JSON, the record adapter's label on reused rows,
 * and the empty views for a merchant with no settlements. Host.server() comes first so the local
 * server is running before any screen loads.
 */
package com.calvivan.wft.summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.calvivan.wft.R;
import com.calvivan.wft.Steps;
import com.calvivan.wft.config.Constants;
import com.calvivan.wft.home.fragment.OrdersTest;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class SettlementTest {

	@Test
	public void theWholeBalanceIsSettledThenWaitsAndOnceDoneIsListedWithPastOnes() throws Exception {
		Activity home = Steps.login();
		// Cell 6 of the home grid opens the settlement summary.
		Steps.tapCell(home, 6);
		Activity summary = Host.next(home);

		summary.findViewById(R.id.summary_apply).performClick();
		SummaryApplyActivity apply = (SummaryApplyActivity) Host.next(summary);
		Steps.waitUntil(() -> apply.loadTask == null);
		String balance = Host.server().balance(Steps.MOBILE);
		// The apply button refuses balances under 100, so the seed balance must be at least that;
		// the balance is the failure message.
		assertTrue(balance, Float.valueOf(balance) >= 100);
		assertEquals(balance, apply.hintView.getText().toString());
		apply.submitButton.performClick();
		((EditText) apply.settleDialog.findViewById(R.id.settle_paswd_number_get)).setText("123456");
		apply.settleDialog.findViewById(R.id.dialog_button_ok).performClick();
		Steps.waitUntil(() -> apply.applyFormTask == null);
		// Both the screen hint and the server agree the balance is now 0.00.
		assertEquals("0.00", apply.hintView.getText().toString());
		assertEquals("0.00", Host.server().balance(Steps.MOBILE));
		// both result fields are read under a blanked key, which the server answers with "0000"
		assertEquals("0000", ShadowToast.getTextOfLatestToast());
		// With the balance gone, a second apply is refused before any dialog opens.
		apply.submitButton.performClick();
		assertEquals("您余额不足100元，不能申请结算", ShadowToast.getTextOfLatestToast());

		// Two-digit month, matching how the groups label themselves.
		String month = new SimpleDateFormat("MM").format(new Date());
		summary.findViewById(R.id.summary_wait).performClick();
		SummaryWaitActivity wait = (SummaryWaitActivity) Host.next(summary);
		Steps.waitUntil(() -> wait.loadTask == null);
		WaitGroup pending = (WaitGroup) wait.groups.get(0);
		// The expected income is the balance parsed as a float, so 200.00 is compared as 200.0.
		assertEquals(month + " " + Float.valueOf(balance), pending.getMonth() + " " + pending.getIncomeValue());
		assertTrue(Host.texts(wait).contains(balance));

		// Once the server finishes the pending settlements, a pull refresh empties the waiting
		// list.
		Host.server().finishSettlements(true);
		OrdersTest.pull(wait.expandableList);
		Steps.waitUntil(() -> wait.emptyLayout.getVisibility() == View.VISIBLE);

		summary.findViewById(R.id.summary_record).performClick();
		SummaryRecordActivity record = (SummaryRecordActivity) Host.next(summary);
		// The record screen is done loading once its adapter is set.
		Steps.waitUntil(() -> record.expandableList.getExpandableListAdapter() != null);
		// The newest group comes first and is the current month.
		assertEquals(month, ((RecordGroup) record.groups.get(0)).getMonth());
		// a month's total counts its successful settlements only; seed: May 2014 one of 500.00, June one that failed
		for (int g = 0; g < record.groups.size(); g++) {
			float sum = 0;
			for (Object r : (List) record.childLists.get(g)) {
				String status = ((SettlementRecord) r).getStatus();
				// No record may still be in progress after the server finished them.
				assertFalse(status.equals("PROCEING"));
				sum += status.equals("SUCCESS") ? Float.valueOf(((SettlementRecord) r).getAmount()) : 0;
			}
			// Float sums are compared with a 0.001 tolerance.
			assertEquals(sum, Float.valueOf(((RecordGroup) record.groups.get(g)).getIncomeValue()), 0.001);
		}
		// The last group is the oldest, the May seed month holding one successful 500.00.
		RecordGroup may = (RecordGroup) record.groups.get(record.groups.size() - 1);
		assertEquals("05 500.0", may.getMonth() + " " + may.getIncomeValue());
		String shown = Host.texts(record);
		assertTrue(shown, shown.contains("结算成功") && shown.contains("结算失败"));

		// new int[2] is group 0, child 0: the newest record, which is the settlement just made.
		OrdersTest.tapChild(record.expandableList, new int[2]);
		Activity detail = Host.next(record);
		assertEquals(balance, ((TextView) detail.findViewById(R.id.summary_record_settle_money_data)).getText().toString());
		// This view is expected to show the record's status text.
		assertEquals("SUCCESS", ((TextView) detail.findViewById(R.id.summary_record_id_data)).getText().toString());
	}

	@Test
	public void settlingNeedsAHundredAndAPasswordOfSixCharacters() throws Exception {
		Host.server();
		SummaryApplyActivity apply = Robolectric.buildActivity(SummaryApplyActivity.class).setup().get();
		Steps.waitUntil(() -> apply.loadTask == null);
		// Constants.balance is set directly to drive the check: 99.99 is refused without creating
		// the dialog, and 100 is let through.
		Constants.balance = "99.99";
		apply.submitButton.performClick();
		assertEquals("您余额不足100元，不能申请结算", ShadowToast.getTextOfLatestToast());
		assertNull(apply.settleDialog);

		Constants.balance = "100";
		apply.submitButton.performClick();
		((EditText) apply.settleDialog.findViewById(R.id.settle_paswd_number_get)).setText("12345");
		apply.settleDialog.findViewById(R.id.dialog_button_ok).performClick();
		assertEquals("请输入6位以上的提现密码", ShadowToast.getTextOfLatestToast());
		assertTrue(apply.settleDialog.isShowing());
		// The baseline is taken after the refusal, so the cancel must add no call and start no
		// task.
		int calls = Host.server().calls().size();
		apply.settleDialog.findViewById(R.id.dialog_button_cancel).performClick();
		assertFalse(apply.settleDialog.isShowing());
		assertNull(apply.applyFormTask);
		assertEquals(calls, Host.server().calls().size());
	}

	@Test
	public void aSettleWithNoReadableAnswerSaysTheServerWasNotReached() throws Exception {
		Host.server();
		SummaryApplyActivity apply = Robolectric.buildActivity(SummaryApplyActivity.class).setup().get();
		Steps.waitUntil(() -> apply.loadTask == null);
		Constants.balance = "100";
		apply.submitButton.performClick();
		((EditText) apply.settleDialog.findViewById(R.id.settle_paswd_number_get)).setText("123456");
		int toasts = ShadowToast.shownToastCount();
		// The gateway is static shared state, so it is restored in finally even if the wait times
		// out, and later tests still reach the right url.
		String gatewayUrl = Constants.gatewayUrl;
		Constants.gatewayUrl = Constants.sendDataUrl; // 回应为 "ok" 文本，不是JSON
		try {
			apply.settleDialog.findViewById(R.id.dialog_button_ok).performClick();
			Steps.waitUntil(() -> apply.applyFormTask == null);
		} finally {
			Constants.gatewayUrl = gatewayUrl;
		}
		// Exactly one toast is shown for the failure.
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals("未能连上服务器，请重试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRecordNeitherSettledNorFailedTakesNoLabelFromTheRowBefore() {
		SettlementRecord done = new SettlementRecord();
		done.setStatus("SUCCESS");
		SettlementRecord other = new SettlementRecord();
		other.setStatus("CLOSED");
		RecordExpandableAdapter adapter = new RecordExpandableAdapter(Robolectric.buildActivity(Activity.class).get(),
				Arrays.asList(new RecordGroup()), Arrays.asList(Arrays.asList(done, other)));
		// The first call creates the row; the second reuses it for the CLOSED record, whose label
		// must be cleared instead of keeping the previous row's text.
		View row = adapter.getChildView(0, 0, false, null, null);
		assertEquals("结算成功", ((TextView) row.findViewById(R.id.summary_record_result_id)).getText().toString());
		adapter.getChildView(0, 1, true, row, null);
		assertEquals("", ((TextView) row.findViewById(R.id.summary_record_result_id)).getText().toString());
	}

	@Test
	public void aMerchantWithoutSettlementsSeesTheNoneViews() throws Exception {
		Host.server();
		// The screens are built directly, so the merchant is chosen by writing loginName into the
		// preferences; this number has no settlements on the server.
		RuntimeEnvironment.getApplication().getSharedPreferences("user_message_pref", 0).edit()
				.putString("loginName", "13900000000").commit();
		SummaryWaitActivity wait = Robolectric.buildActivity(SummaryWaitActivity.class).setup().get();
		Steps.waitUntil(() -> wait.loadTask == null);
		assertEquals(View.VISIBLE, wait.emptyLayout.getVisibility());
		SummaryRecordActivity record = Robolectric.buildActivity(SummaryRecordActivity.class).setup().get();
		Steps.waitUntil(() -> record.expandableList.getExpandableListAdapter() != null);
		assertEquals(View.VISIBLE, record.emptyLayout.getVisibility());
	}
}
