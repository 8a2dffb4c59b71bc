package com.calvivan.wft.cardrepayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.calvivan.wft.card.CardDbAdapter;
import com.calvivan.wft.card.CardRepay;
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

	private static Activity openRepayment(Activity home) {
		GridView grid = (GridView) home.findViewById(R.id.account_gridview);
		grid.performItemClick(grid.getChildAt(3), 3, 3);
		return Host.next(home);
	}

	private static Activity clickAndWait(Activity activity, int button) {
		activity.findViewById(button).performClick();
		Steps.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return Host.next(activity);
	}

	/** The card numbers typed twice and the agreement ticked on the first step. */
	private static void typeCard(Activity first, String card, String again, boolean agreed) {
		type(first, R.id.credit_number_get, card);
		type(first, R.id.credit_check_number_get, again);
		((CheckBox) first.findViewById(R.id.agreement_checkbox)).setChecked(agreed);
		first.findViewById(R.id.member_register_phone_check).performClick();
	}

	/** From the second step with a name and an amount to the third step. */
	private static Activity submitAmount(Activity second, String name, String amount) {
		type(second, R.id.credit_name_edt, name);
		type(second, R.id.credit_money_edt, amount);
		return clickAndWait(second, R.id.member_register_phone_check);
	}

	/** Confirms the third step with no other phone; waits until the payment is handed to the SDK. */
	private static void confirm(Activity third) {
		third.findViewById(R.id.member_register_phone_check).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
		Steps.waitUntil(() -> shadowOf(third).peekNextStartedActivity() != null);
	}

	private static CardRepay[] saved(Activity activity) {
		CardDbAdapter db = new CardDbAdapter(activity);
		db.open();
		CardRepay[] list = db.getCardRepayList();
		db.close();
		return list;
	}

	@Test
	public void aNewCardIsRepaidThroughTheReaderAndSavedOnce() throws Exception {
		Activity home = Steps.login();
		Activity first = openRepayment(home);
		assertEquals(CardRepaymentActivity.class, first.getClass());
		first.findViewById(R.id.agreement_text_link).performClick();
		assertEquals(CardRepayAgreeMentActivity.class, Host.next(first).getClass());
		first.findViewById(R.id.bank_style_agree).performClick();
		assertEquals(CardRepayBankSupportActivity.class, Host.next(first).getClass());
		typeCard(first, "6225 7512 3456 7890", CARD, true);
		Steps.waitUntil(() -> shadowOf(first).peekNextStartedActivity() != null);
		Activity second = Host.next(first);
		assertEquals("招商银行", text(second, R.id.bank_name_tvw));

		Activity third = submitAmount(second, "张三", "500");
		assertEquals("张三", text(third, R.id.credit_user_name));
		assertEquals("500", text(third, R.id.credit_money));
		assertEquals("2.00", text(third, R.id.credit_fee));
		assertEquals("502.00", text(third, R.id.repay_money_all));
		confirm(third);
		String reqId = ((CardRepaymentThirdActivity) third).reqId;
		Map<String, String> order = Host.server().order(reqId);
		assertEquals("1", order.get("paytype"));
		assertEquals("张三", order.get("oname"));
		assertEquals("500", order.get("oamt"));
		assertEquals(1, saved(third).length);
		assertEquals("张三", saved(third)[0].realName);

		Activity result = SdkSteps.pay(third);
		assertEquals(CardRepayResultActivity.class, result.getClass());
		assertEquals("信用卡还款成功！", text(result, R.id.trade_hint_text));
		assertEquals("502.00", text(result, R.id.order_amt_data));
		assertEquals("1", Host.server().gatewayOrder(reqId).get("paid"));
	}

	@Test
	public void aSavedCardIsPickedFromTheHistoryWithItsNameAndNotSavedTwice() throws Exception {
		Activity home = Steps.login();
		CardDbAdapter db = new CardDbAdapter(home);
		db.open();
		CardRepay card = new CardRepay();
		card.bankCode = "CMB";
		card.bankName = "招商银行";
		card.cardNo = CARD;
		card.realName = "张三";
		db.insertCardRepay(card);
		db.close();

		Activity zero = openRepayment(home);
		ListView history = (ListView) zero.findViewById(R.id.card2card_history);
		ShadowLooper.idleMainLooper();
		assertEquals(1, history.getAdapter().getCount());
		history.performItemClick(null, 0, 0);
		Activity second = Host.next(zero);
		assertEquals("张三", text(second, R.id.credit_name_edt));

		Activity third = submitAmount(second, "张三", "88.8");
		confirm(third);
		assertEquals(ZXBSwipActivity02.class.getName(), shadowOf(third).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, saved(third).length);
	}

	@Test
	public void theCardNumbersTheNameAndTheAmountAreChecked() throws Exception {
		Activity home = Steps.login();
		Activity first = openRepayment(home);
		typeCard(first, "6225 7512 3456", "6225 7512 3456", true);
		assertEquals("请输入正确的信用卡号", ShadowToast.getTextOfLatestToast());
		typeCard(first, CARD, "6225751234567891", true);
		assertEquals("两次输入的信用卡号不一致", ShadowToast.getTextOfLatestToast());
		typeCard(first, CARD, CARD, false);
		assertEquals("请先仔细阅读《微付通信用卡还款服务协议》后，同意并勾选，方可进行操作", ShadowToast.getTextOfLatestToast());
		typeCard(first, "9999881234567890", "9999881234567890", true);
		Steps.waitUntil(() -> ((CardRepaymentActivity) first).binQueryTask != null
				&& ((CardRepaymentActivity) first).binQueryTask.getStatus() == android.os.AsyncTask.Status.FINISHED);
		assertEquals("暂不支持该银行卡", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(first).getNextStartedActivity());

		typeCard(first, CARD, CARD, true);
		Steps.waitUntil(() -> shadowOf(first).peekNextStartedActivity() != null);
		Activity second = Host.next(first);
		second.findViewById(R.id.member_register_phone_check).performClick();
		assertEquals("请输入还款人姓名", ShadowToast.getTextOfLatestToast());
		type(second, R.id.credit_name_edt, "张三");
		for (String amount : new String[] { "", "0", "-5", "1.234" }) {
			type(second, R.id.credit_money_edt, amount);
			second.findViewById(R.id.member_register_phone_check).performClick();
			assertEquals("请输入有效金额", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(second).getNextStartedActivity());
		}
	}
}
