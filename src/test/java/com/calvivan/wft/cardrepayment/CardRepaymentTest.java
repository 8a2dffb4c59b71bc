/*
 * Walks the credit-card repayment flow. The first step takes a card number twice and a ticked
 * agreement, looks up the card's bank, and opens the second step. A name and amount lead to the
 * third step, whose confirm dialog hands off to the card reader, paid through SdkSteps. The
 * server's order and gateway records for the third step's reqId are checked, and a second
 * repayment picked from the history must leave one saved card. The second test walks each refusal
 * toast, then points the gateway URL at a non-JSON endpoint so that both the card lookup and the
 * order request end without starting a screen.
 */
package com.calvivan.wft.cardrepayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.calvivan.wft.R;
import com.calvivan.wft.Steps;
import com.calvivan.wft.card.CardDbAdapter;
import com.calvivan.wft.card.CardRepay;
import com.calvivan.wft.config.Constants;
import com.valtavel.sdk.SdkSteps;
import com.valtavel.sdk.activity.ZXBSwipActivity02;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class CardRepaymentTest {

	/** A card whose BIN the server knows as 招商银行 (CMB). */
	private static final String CARD = "6225751234567890";

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Home cell 3 is the repayment entry.
	 */
	private static Activity openRepayment(Activity home) {
		Steps.tapCell(home, 3);
		return Host.next(home);
	}

	/** Presses the button and waits (frame by frame, as after a payment) until a screen is started. */
	private static Activity next(Activity activity, int button) {
		activity.findViewById(button).performClick();
		SdkSteps.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return Host.next(activity);
	}

	/** The card numbers typed twice and the agreement ticked (or not) on the first step, then next. */
	private static void typeCard(Activity first, String card, String again, boolean agreed) {
		type(first, R.id.credit_number_get, card);
		type(first, R.id.credit_check_number_get, again);
		((CheckBox) first.findViewById(R.id.agreement_checkbox)).setChecked(agreed);
		// This next button shares its id with the next buttons of the second and third steps,
		// which is why one id serves all three.
		first.findViewById(R.id.member_register_phone_check).performClick();
	}

	/** From the second step with a name and an amount to the third step, confirmed with no other phone. */
	private static Activity repay(Activity second, String name, String amount) {
		type(second, R.id.credit_name_edt, name);
		type(second, R.id.credit_money_edt, amount);
		Activity third = next(second, R.id.member_register_phone_check);
		third.findViewById(R.id.member_register_phone_check).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
		SdkSteps.waitUntil(() -> shadowOf(third).peekNextStartedActivity() != null);
		return third;
	}

	@Test
	public void aNewCardIsRepaidThroughTheReaderThenPickedFromTheHistoryAndSavedOnce() throws Exception {
		Activity home = Steps.login();
		Activity first = openRepayment(home);
		first.findViewById(R.id.agreement_text_link).performClick();
		assertEquals(CardRepayAgreeMentActivity.class, Host.next(first).getClass());
		first.findViewById(R.id.bank_style_agree).performClick();
		assertEquals(CardRepayBankSupportActivity.class, Host.next(first).getClass());
		// The first entry has spaces and the repeat has none, yet the step goes on, so spaces do
		// not count when the two are compared.
		typeCard(first, "6225 7512 3456 7890", CARD, true);
		SdkSteps.waitUntil(() -> shadowOf(first).peekNextStartedActivity() != null);
		Activity second = Host.next(first);
		// The bank name comes from the lookup on the card's BIN.
		assertEquals("招商银行", text(second, R.id.bank_name_tvw));

		Activity third = repay(second, "张三", "500");
		// 500 plus the 2.00 fee gives 502.00, the amount the result screen shows after paying.
		assertEquals("张三 500 2.00 502.00", text(third, R.id.credit_user_name) + " " + text(third, R.id.credit_money)
				+ " " + text(third, R.id.credit_fee) + " " + text(third, R.id.repay_money_all));
		String reqId = ((CardRepaymentThirdActivity) third).reqId;
		Map<String, String> order = Host.server().order(reqId);
		// paytype 1 marks a repayment, and oamt is the amount without the fee.
		assertEquals("1 " + CARD + " 张三 500", order.get("paytype") + " " + order.get("ocard") + " " + order.get("oname")
				+ " " + order.get("oamt"));
		Activity result = SdkSteps.pay(third);
		assertEquals(CardRepayResultActivity.class, result.getClass());
		assertEquals("信用卡还款成功！ 502.00", text(result, R.id.trade_hint_text) + " " + text(result, R.id.order_amt_data));
		assertEquals("1", Host.server().gatewayOrder(reqId).get("paid"));

		Activity zero = openRepayment(home);
		ListView history = (ListView) zero.findViewById(R.id.card2card_history);
		assertEquals(1, history.getAdapter().getCount());
		history.performItemClick(null, 0, 0);
		Activity picked = Host.next(zero);
		// Picking a history row fills the second step's name field from the saved card.
		assertEquals("张三", text(picked, R.id.credit_name_edt));
		Activity again = repay(picked, "张三", "88.8");
		assertEquals(ZXBSwipActivity02.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		CardDbAdapter db = new CardDbAdapter(again);
		db.open();
		CardRepay[] saved = db.getCardRepayList();
		db.close();
		// After two repayments to the same card, the database still holds one row.
		assertEquals("1 CMB 招商银行 张三", saved.length + " " + saved[0].bankCode + " " + saved[0].bankName + " " + saved[0].realName);
	}

	@Test
	public void theCardNumbersTheNameAndTheAmountAreChecked() throws Exception {
		CardRepaymentActivity first = (CardRepaymentActivity) openRepayment(Steps.login());
		// Twelve digits are refused as not a valid card number.
		typeCard(first, "6225 7512 3456", "6225 7512 3456", true);
		assertEquals("请输入正确的信用卡号", ShadowToast.getTextOfLatestToast());
		typeCard(first, CARD, "6225751234567891", true);
		assertEquals("两次输入的信用卡号不一致", ShadowToast.getTextOfLatestToast());
		typeCard(first, CARD, CARD, false);
		assertEquals("请先仔细阅读《微付通信用卡还款服务协议》后，同意并勾选，方可进行操作", ShadowToast.getTextOfLatestToast());
		// For this well-formed number the lookup answers with the not-supported toast. That toast
		// is read only after binQueryTask finishes, and no screen starts.
		typeCard(first, "9999881234567890", "9999881234567890", true);
		Steps.waitUntil(() -> first.binQueryTask.getStatus() == AsyncTask.Status.FINISHED);
		assertEquals("暂不支持该银行卡", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(first).getNextStartedActivity());

		typeCard(first, CARD, CARD, true);
		Steps.waitUntil(() -> shadowOf(first).peekNextStartedActivity() != null);
		Activity second = Host.next(first);
		second.findViewById(R.id.member_register_phone_check).performClick();
		assertEquals("请输入还款人姓名", ShadowToast.getTextOfLatestToast());
		type(second, R.id.credit_name_edt, "张三");
		// Here an empty amount and a three-decimal amount give the same toast, unlike the
		// transfer's second step, which has its own toast for empty.
		for (String amount : new String[] { "", "1.234" }) {
			type(second, R.id.credit_money_edt, amount);
			second.findViewById(R.id.member_register_phone_check).performClick();
			assertEquals("请输入有效金额", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(second).getNextStartedActivity());
		}
		type(second, R.id.credit_money_edt, "500");
		assertEquals(CardRepaymentThirdActivity.class, next(second, R.id.member_register_phone_check).getClass());

		// back on each step, another amount or card whose request gets no readable answer goes no further
		String gatewayUrl = Constants.gatewayUrl;
		Constants.gatewayUrl = Constants.sendDataUrl; // 回应为 "ok" 文本，不是JSON
		try {
			type(second, R.id.credit_money_edt, "600");
			second.findViewById(R.id.member_register_phone_check).performClick();
			// creditCreateTask returning to null marks the failed order request finished.
			Steps.waitUntil(() -> ((CardRepaymentSecondActivity) second).creditCreateTask == null);
			// The first step is still alive behind the second, so a new card typed there runs a
			// fresh lookup against the same non-JSON endpoint.
			typeCard(first, "6222020200998877", "6222020200998877", true);
			Steps.waitUntil(() -> first.binQueryTask.getStatus() == AsyncTask.Status.FINISHED);
		} finally {
			// gatewayUrl is static, so it is put back even if a wait above fails.
			Constants.gatewayUrl = gatewayUrl;
		}
		assertNull(shadowOf(second).getNextStartedActivity());
		// Neither the failed order on the second step nor the failed lookup on the first queued a
		// screen.
		assertNull(shadowOf(first).getNextStartedActivity());
	}
}
