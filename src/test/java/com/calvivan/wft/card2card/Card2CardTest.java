/*
 * Walks the card-to-card transfer flow end to end. A bank is chosen and the payee and card typed
 * twice on the first step, an amount entered on the second, and the third confirmed; SdkSteps then
 * pays through the card reader screens and the server's records are checked. A second transfer
 * from the history row reuses the saved payee, and the local card database must still hold one
 * payee. Another test walks every refusal toast on the first two steps and the place picker one
 * bank needs, then points the gateway URL at a non-JSON endpoint. The last test runs the card
 * database helper's upgrade and expects both lists gone.
 */
package com.calvivan.wft.card2card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.calvivan.wft.R;
import com.calvivan.wft.Steps;
import com.calvivan.wft.card.Card2Card;
import com.calvivan.wft.card.CardDbAdapter;
import com.calvivan.wft.config.Constants;
import com.valtavel.sdk.SdkSteps;
import com.valtavel.sdk.activity.ZXBSwipActivity02;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class Card2CardTest {

	/**
	 * Sixteen digits, typed both as the card and as its repeat, and expected back in the order's
	 * ocard field.
	 */
	private static final String CARD = "6222020200998877";

	/**
	 * Package-private, so other tests in this package can read a view's text the same way.
	 */
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Home cell 2 is the transfer entry, and the screen it starts is returned.
	 */
	private static Activity openTransfer(Activity home) {
		Steps.tapCell(home, 2);
		return Host.next(home);
	}

	/** Opens the first step's bank list, picks the bank at position (none when -1) and hands it back. */
	private static Card2CardBankSelectActivity pickBank(Activity first, int position) {
		first.findViewById(R.id.card_bank_rtl).performClick();
		// The request is kept so the picker's result can be delivered back to the first step by
		// hand through receiveResult, since Robolectric does not route it on its own.
		Intent request = shadowOf(first).peekNextStartedActivity();
		Card2CardBankSelectActivity banks = (Card2CardBankSelectActivity) Host.next(first);
		// The bank list loads in a task, and clicking before bankListTask is null would hit a list
		// with no rows.
		Steps.waitUntil(() -> banks.bankListTask == null);
		if (position >= 0) {
			((ListView) banks.findViewById(R.id.bank_select_listview)).performItemClick(null, position, position);
			shadowOf(first).receiveResult(request, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
		}
		return banks;
	}

	/** SdkSteps.waitUntil, as the SDK's screens hold the frame clock once a payment ran. */
	private static Activity submitAmount(Activity second, String amount) {
		type(second, R.id.credit_money_edt, amount);
		second.findViewById(R.id.card2card_commit_btn).performClick();
		SdkSteps.waitUntil(() -> shadowOf(second).peekNextStartedActivity() != null);
		return Host.next(second);
	}

	/** Confirms the third step with an other phone (or none) and waits for the hand-off to the SDK. */
	private static void confirm(Activity third, String otherPhone) {
		third.findViewById(R.id.member_register_phone_check).performClick();
		// The other-phone field lives in the dialog the check button raises, so it is filled
		// through the latest dialog before OK is pressed.
		ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.settle_paswd_number_get).setText(otherPhone);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
		SdkSteps.waitUntil(() -> shadowOf(third).peekNextStartedActivity() != null);
	}

	private static Card2Card[] payees(Activity activity) {
		// Opens the local card database for the one query and closes it again, so the adapter is
		// not left open for the next step.
		CardDbAdapter db = new CardDbAdapter(activity);
		db.open();
		Card2Card[] list = db.getCard2CardList();
		db.close();
		return list;
	}

	@Test
	public void aNewPayeeIsPaidThroughTheReaderThenPickedFromTheHistoryAndSavedOnce() throws Exception {
		Activity home = Steps.login();
		Activity first = openTransfer(home);
		// Position 0 is the bank whose name is asserted on the next line.
		pickBank(first, 0);
		assertEquals("中国工商银行", text(first, R.id.bank_name_text));
		type(first, R.id.card2card_user_name_get, "李四");
		type(first, R.id.credit_number_get, CARD);
		type(first, R.id.credit_check_number_get, CARD);
		first.findViewById(R.id.agreement_text_link).performClick();
		assertEquals(Card2CardAgreeMentActivity.class, Host.next(first).getClass());
		first.findViewById(R.id.fee_time_style_agree).performClick();
		assertEquals(Card2CardBankSupportActivity.class, Host.next(first).getClass());
		((CheckBox) first.findViewById(R.id.agreement_checkbox)).setChecked(true);
		first.findViewById(R.id.card2card_first_commit_btn).performClick();
		Activity third = submitAmount(Host.next(first), "300");
		// 300 plus a 2.00 fee gives the 302.00 total, joined with the payee name so one assertion
		// checks all four views.
		assertEquals("李四 300 2.00 302.00", text(third, R.id.credit_user_name) + " " + text(third, R.id.credit_money)
				+ " " + text(third, R.id.credit_fee) + " " + text(third, R.id.repay_money_all));
		// The phone is typed with spaces, and the server's order holds it without them.
		confirm(third, "139 0013 9000");
		// The third step's reqId keys both the server's order record and its gateway record.
		String reqId = ((Card2CardThirdActivity) third).orderVo.getReqId();
		Map<String, String> order = Host.server().order(reqId);
		// paytype 2 marks this transfer, while the repayment test expects 1 for its orders.
		assertEquals("2 " + CARD + " 李四 13900139000", order.get("paytype") + " " + order.get("ocard") + " " + order.get("oname")
				+ " " + order.get("otherphone"));
		Activity result = SdkSteps.pay(third);
		assertEquals(Card2CardResultActivity.class, result.getClass());
		assertEquals("302.00", text(result, R.id.order_amt_data));
		// The payment is confirmed on the server side, since the gateway record for the same reqId
		// is marked paid.
		assertEquals("1", Host.server().gatewayOrder(reqId).get("paid"));

		Activity zero = openTransfer(home);
		ListView history = (ListView) zero.findViewById(R.id.card2card_history);
		// The paid transfer put its payee into the history on the screen opened before the first
		// step.
		assertEquals(1, history.getAdapter().getCount());
		history.performItemClick(null, 0, 0);
		Activity second = Host.next(zero);
		assertEquals("中国工商银行 李四", text(second, R.id.bank_name_tvw) + " " + text(second, R.id.credit_user_name));
		Activity again = submitAmount(second, "10.5");
		confirm(again, "");
		// The second transfer stops at the reader screen unpaid, yet the payee list still holds
		// one row, so the same payee is not stored twice.
		assertEquals(ZXBSwipActivity02.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		Card2Card[] saved = payees(again);
		assertEquals("1 ICBC 中国工商银行 李四", saved.length + " " + saved[0].bankCode + " " + saved[0].bankName + " " + saved[0].cardName);
	}

	@Test
	public void thePayeeAndTheAmountAreCheckedAndBocAsksForItsPlace() throws Exception {
		Activity first = openTransfer(Steps.login());
		ConnectivityManager network = first.getSystemService(ConnectivityManager.class);
		NetworkInfo online = network.getActiveNetworkInfo();
		// With no active network the bank list loads nothing, as the empty adapter shows. The
		// network is put back before anything else runs.
		shadowOf(network).setActiveNetworkInfo(null);
		assertEquals(0, pickBank(first, -1).listView.getAdapter().getCount());
		shadowOf(network).setActiveNetworkInfo(online);
		// Each row holds a name, a card, the repeated card and the expected toast. The rows follow
		// the order the first step checks them: no bank, a short card, a mismatched repeat, then
		// an unticked agreement.
		String[][] refused = { { "", "", "", "请选择收款人开户银行" }, { "赵六", "6222 0202 0099", "", "请输入正确的收款人卡号" },
				{ "赵六", CARD, "6222020200998876", "两次输入的收款人卡号不一致" }, { "赵六", CARD, CARD, "请仔细阅读《星辰银行转账协议》，并勾选，方可进行操作" } };
		for (String[] c : refused) {
			type(first, R.id.card2card_user_name_get, c[0]);
			type(first, R.id.credit_number_get, c[1]);
			type(first, R.id.credit_check_number_get, c[2]);
			first.findViewById(R.id.card2card_first_commit_btn).performClick();
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(first).getNextStartedActivity());
			// After the bank refusal a bank is picked so later rows reach the later checks.
			// Position 5 is the bank whose second step then asks for a place.
			if (c[3].startsWith("请选择")) {
				pickBank(first, 5);
			}
		}
		((CheckBox) first.findViewById(R.id.agreement_checkbox)).setChecked(true);
		first.findViewById(R.id.card2card_first_commit_btn).performClick();
		Card2CardSecondActivity second = (Card2CardSecondActivity) Host.next(first);

		second.findViewById(R.id.card2card_commit_btn).performClick();
		assertEquals("请选择开户行所在地", ShadowToast.getTextOfLatestToast());
		second.findViewById(R.id.bank_name_place).performClick();
		Intent request = shadowOf(second).peekNextStartedActivity();
		Activity places = Host.next(second);
		((ExpandableListView) places.findViewById(R.id.boc_place_expandable_lv)).expandGroup(0);
		// The group is opened and the looper run so its rows exist. Then flat position 1, the
		// group's first child right after its header at 0, is clicked.
		ShadowLooper.idleMainLooper();
		((ExpandableListView) places.findViewById(R.id.boc_place_expandable_lv)).performItemClick(null, 1, 0);
		shadowOf(second).receiveResult(request, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
		// The second step shows the chosen province and city separated by four spaces.
		assertEquals(second.province + "    " + second.city, text(second, R.id.bank_name_values_recharge));
		// An empty amount and one with three decimals each get their own toast, and neither starts
		// a screen.
		for (String amount : new String[] { "", "1.234" }) {
			type(second, R.id.credit_money_edt, amount);
			second.findViewById(R.id.card2card_commit_btn).performClick();
			assertEquals(amount.isEmpty() ? "请输入转账金额" : "请输入有效金额", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(second).getNextStartedActivity());
		}
		assertEquals(Card2CardThirdActivity.class, submitAmount(second, "20").getClass());

		// back on this step, another amount whose order gets no readable answer goes no further
		String gatewayUrl = Constants.gatewayUrl;
		Constants.gatewayUrl = Constants.sendDataUrl; // 回应为 "ok" 文本，不是JSON
		try {
			type(second, R.id.credit_money_edt, "30");
			second.findViewById(R.id.card2card_commit_btn).performClick();
			// queryTask returning to null marks the request finished; only then does checking that
			// no screen started mean anything.
			Steps.waitUntil(() -> second.queryTask == null);
		} finally {
			// Restoring in finally matters because gatewayUrl is a static field read by every
			// later test in the run.
			Constants.gatewayUrl = gatewayUrl;
		}
		assertNull(shadowOf(second).getNextStartedActivity());
	}

	@Test
	public void raisingTheCardSchemaBuildsBothTablesAgain() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		CardDbAdapter db = new CardDbAdapter(app);
		db.open();
		db.insertCard2Card(new Card2Card());
		db.close();
		// The helper is reached by reflection through its (Context, String) constructor.
		Constructor<?> make = Class.forName("com.calvivan.wft.card.CardDbHelper").getDeclaredConstructor(Context.class, String.class);
		make.setAccessible(true);
		SQLiteOpenHelper helper = (SQLiteOpenHelper) make.newInstance(app, "wftcardtemp.db");
		// onUpgrade from 1 to 2 is called directly. Once the adapter reopens, both lists read null
		// rather than holding the inserted row.
		helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
		helper.close();
		db.open();
		assertNull(db.getCard2CardList());
		assertNull(db.getCardRepayList());
		db.close();
	}
}
