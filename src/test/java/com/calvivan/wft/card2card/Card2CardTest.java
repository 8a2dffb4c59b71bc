package com.calvivan.wft.card2card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.calvivan.wft.R;
import com.calvivan.wft.Steps;
import com.calvivan.wft.card.Card2Card;
import com.calvivan.wft.card.CardDbAdapter;
import com.valtavel.sdk.SdkSteps;
import com.valtavel.sdk.activity.ZXBSwipActivity02;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class Card2CardTest {

	private static final String CARD = "6222020200998877";

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** The home grid's transfer cell. */
	private static Activity openTransfer(Activity home) {
		GridView grid = (GridView) home.findViewById(R.id.account_gridview);
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		return Host.next(home);
	}

	/** Starts the screen the activity asked a result of, lets run pick, and hands the result back. */
	private static Activity pick(Activity activity, java.util.function.Consumer<Activity> run) {
		Intent request = shadowOf(activity).peekNextStartedActivity();
		Activity picker = Host.next(activity);
		run.accept(picker);
		shadowOf(activity).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		return picker;
	}

	/** The bank list from the server; the item at position is picked. */
	private static void pickBank(Activity first, int position) {
		first.findViewById(R.id.card_bank_rtl).performClick();
		pick(first, banks -> {
			Steps.waitUntil(() -> ((Card2CardBankSelectActivity) banks).bankListTask == null);
			ListView list = (ListView) banks.findViewById(R.id.bank_select_listview);
			list.performItemClick(null, position, position);
		});
	}

	/** From the second step with an amount to the third step. */
	private static Activity submitAmount(Activity second, String amount) {
		type(second, R.id.credit_money_edt, amount);
		second.findViewById(R.id.card2card_commit_btn).performClick();
		Steps.waitUntil(() -> shadowOf(second).peekNextStartedActivity() != null);
		return Host.next(second);
	}

	/** Confirms on the third step with an other phone (or none) and returns the screen opened. */
	private static void confirm(Activity third, String otherPhone) {
		third.findViewById(R.id.member_register_phone_check).performClick();
		ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.settle_paswd_number_get).setText(otherPhone);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
	}

	private static Card2Card[] payees(Activity activity) {
		CardDbAdapter db = new CardDbAdapter(activity);
		db.open();
		Card2Card[] list = db.getCard2CardList();
		db.close();
		return list;
	}

	@Test
	public void aNewPayeeIsPaidThroughTheReaderAndSavedOnce() throws Exception {
		Activity home = Steps.login();
		Activity first = openTransfer(home);
		assertEquals(Card2CardFirstActivity.class, first.getClass());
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
		Activity second = Host.next(first);
		assertEquals("李四", text(second, R.id.credit_user_name));

		Activity third = submitAmount(second, "300");
		assertEquals("300", text(third, R.id.credit_money));
		assertEquals("2.00", text(third, R.id.credit_fee));
		assertEquals("302.00", text(third, R.id.repay_money_all));
		confirm(third, "139 0013 9000");
		Steps.waitUntil(() -> shadowOf(third).peekNextStartedActivity() != null);
		Card2CardInfo info = (Card2CardInfo) third.getIntent().getSerializableExtra("Card2CardSecondVO");
		Map<String, String> order = Host.server().order(info.getReqId());
		assertEquals("2", order.get("paytype"));
		assertEquals(CARD, order.get("ocard"));
		assertEquals("13900139000", order.get("otherphone"));
		assertEquals(1, payees(third).length);
		assertEquals("ICBC", payees(third)[0].bankCode);
		assertEquals("李四", payees(third)[0].cardName);

		Activity result = SdkSteps.pay(third);
		assertEquals(Card2CardResultActivity.class, result.getClass());
		assertEquals("302.00", text(result, R.id.order_amt_data));
		assertEquals("1", Host.server().gatewayOrder(info.getReqId()).get("paid"));
	}

	@Test
	public void aSavedPayeeIsPickedFromTheHistoryAndNotSavedTwice() throws Exception {
		Activity home = Steps.login();
		CardDbAdapter db = new CardDbAdapter(home);
		db.open();
		Card2Card saved = new Card2Card();
		saved.bankCode = "CCB";
		saved.bankName = "中国建设银行";
		saved.cardName = "王五";
		saved.confirmCardNo = CARD;
		db.insertCard2Card(saved);
		db.close();

		Activity zero = openTransfer(home);
		ListView history = (ListView) zero.findViewById(R.id.card2card_history);
		ShadowLooper.idleMainLooper();
		assertEquals(1, history.getAdapter().getCount());
		history.performItemClick(null, 0, 0);
		Activity second = Host.next(zero);
		assertEquals("中国建设银行", text(second, R.id.bank_name_tvw));
		assertEquals("王五", text(second, R.id.credit_user_name));

		Activity third = submitAmount(second, "10.5");
		confirm(third, "");
		Steps.waitUntil(() -> shadowOf(third).peekNextStartedActivity() != null);
		assertEquals(ZXBSwipActivity02.class.getName(), shadowOf(third).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, payees(third).length);
	}

	@Test
	public void thePayeeFieldsAndTheAmountAreCheckedAndBocAsksForItsPlace() throws Exception {
		Activity home = Steps.login();
		Activity first = openTransfer(home);
		int commit = R.id.card2card_first_commit_btn;
		first.findViewById(commit).performClick();
		assertEquals("请选择收款人开户银行", ShadowToast.getTextOfLatestToast());
		pickBank(first, 5);
		assertEquals("中国银行", text(first, R.id.bank_name_text));
		first.findViewById(commit).performClick();
		assertEquals("请输入收款人姓名", ShadowToast.getTextOfLatestToast());
		type(first, R.id.card2card_user_name_get, "赵六");
		type(first, R.id.credit_number_get, "6222 0202 0099");
		first.findViewById(commit).performClick();
		assertEquals("请输入正确的收款人卡号", ShadowToast.getTextOfLatestToast());
		type(first, R.id.credit_number_get, CARD);
		type(first, R.id.credit_check_number_get, CARD.replace('7', '6'));
		first.findViewById(commit).performClick();
		assertEquals("两次输入的收款人卡号不一致", ShadowToast.getTextOfLatestToast());
		type(first, R.id.credit_check_number_get, CARD);
		first.findViewById(commit).performClick();
		assertEquals("请仔细阅读《星辰银行转账协议》，并勾选，方可进行操作", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(first).getNextStartedActivity());
		((CheckBox) first.findViewById(R.id.agreement_checkbox)).setChecked(true);
		first.findViewById(commit).performClick();
		Activity second = Host.next(first);

		second.findViewById(R.id.card2card_commit_btn).performClick();
		assertEquals("请选择开户行所在地", ShadowToast.getTextOfLatestToast());
		second.findViewById(R.id.bank_name_place).performClick();
		pick(second, places -> {
			ExpandableListView list = (ExpandableListView) places.findViewById(R.id.boc_place_expandable_lv);
			list.expandGroup(0);
			ShadowLooper.idleMainLooper();
			list.performItemClick(null, 1, 0);
		});
		String place = text(second, R.id.bank_name_values_recharge);
		assertEquals(place, ((Card2CardSecondActivity) second).province + "    " + ((Card2CardSecondActivity) second).city);
		for (String amount : new String[] { "", "0", "1.234" }) {
			type(second, R.id.credit_money_edt, amount);
			second.findViewById(R.id.card2card_commit_btn).performClick();
			assertEquals(amount.isEmpty() ? "请输入转账金额" : "请输入有效金额", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(second).getNextStartedActivity());
		}
		assertEquals(Card2CardThirdActivity.class, submitAmount(second, "20").getClass());
	}

	@Test
	public void aBankListWithNoAnswerStaysEmpty() throws Exception {
		Activity first = openTransfer(Steps.login());
		shadowOf((ConnectivityManager) first.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		first.findViewById(R.id.card_bank_rtl).performClick();
		Card2CardBankSelectActivity banks = (Card2CardBankSelectActivity) Host.next(first);
		Steps.waitUntil(() -> banks.bankListTask == null);
		assertEquals(0, ((ListView) banks.findViewById(R.id.bank_select_listview)).getAdapter().getCount());
		assertEquals("请检查网络设置", ShadowToast.getTextOfLatestToast());
	}
}
