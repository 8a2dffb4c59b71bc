/*
 * Robolectric tests of the older collect form, which saves an order on the server before payment.
 * The first test saves an order and checks the stored fields and the confirm dialog. It then
 * checks that OK hands the order to the SDK swipe screen. The others check refusals: a lone
 * decimal point, a reused order number, and a reply that is not JSON. The last of these is
 * produced by pointing Constants.orderUrl at the send-data address for one submit.
 */
package com.calvivan.wft.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.calvivan.wft.R;
import com.calvivan.wft.Steps;
import com.calvivan.wft.common.OrderCommitDialog;
import com.calvivan.wft.config.Constants;
import com.valtavel.sdk.activity.ZXBSwipActivity02;
import com.valtavel.sdk.model.Order;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class CollectFormTest {

	/** The old collect form, logged in, with an amount and a name typed and submitted; returns the confirm dialog. */
	private static CollectActivity submit(String amount, String name) throws Exception {
		// Logs in first, so the order handed to the SDK carries Steps.MOBILE as its phone number.
		Steps.login();
		CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
		((EditText) collect.findViewById(R.id.product_order_hint_money_edit)).setText(amount);
		((EditText) collect.findViewById(R.id.product_order_name_edit)).setText(name);
		collect.findViewById(R.id.order_commit_btn).performClick();
		// The save runs on another thread, so the helper waits for the confirm dialog instead of
		// checking right after the click.
		Steps.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof OrderCommitDialog);
		return collect;
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static String orderNo(CollectActivity collect) {
		return ((EditText) collect.findViewById(R.id.product_order_number_edit)).getText().toString();
	}

	@Test
	public void aSavedOrderIsConfirmedAndHandedToTheSdk() throws Exception {
		CollectActivity collect = submit("12.5", "书");
		String orderNo = orderNo(collect);
		// The server's stored order must hold the typed amount and name, and the dialog must show
		// the same number and amount.
		Map<String, String> order = Host.server().order(orderNo);
		assertEquals("12.5", order.get("productprice"));
		assertEquals("书", order.get("productname"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(orderNo, text(dialog, R.id.order_id_data));
		assertEquals("12.5", text(dialog, R.id.order_amt_data));

		// OK on the dialog starts ZXBSwipActivity02 with the order in the ZXBOrder extra, and each
		// of its fields is checked below.
		dialog.findViewById(R.id.dialog_button_ok).performClick();
		Intent pay = shadowOf(collect).getNextStartedActivity();
		assertEquals(ZXBSwipActivity02.class.getName(), pay.getComponent().getClassName());
		Order sent = (Order) pay.getSerializableExtra("ZXBOrder");
		assertEquals(orderNo, sent.getReqId());
		assertEquals("12.5", sent.getOrdAmt());
		assertEquals("书", sent.getGoodsName());
		assertEquals(Steps.MOBILE, sent.getMobile());
	}

	@Test
	public void aLonePointIsRefusedAsTooSmall() throws Exception {
		Steps.login();
		CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
		((EditText) collect.findViewById(R.id.product_order_hint_money_edit)).setText(".");
		((EditText) collect.findViewById(R.id.product_order_name_edit)).setText("书");
		// The lone point is refused before any save begins, so saveOrderTask stays null and no
		// wait is needed.
		collect.findViewById(R.id.order_commit_btn).performClick();
		assertEquals("您输入的金额太小", ShadowToast.getTextOfLatestToast());
		assertNull(collect.saveOrderTask);
	}

	@Test
	public void aRepeatedNumberOrAnUnreadableReplyDoesNotGoOnToPayment() throws Exception {
		CollectActivity collect = submit("3", "茶");
		// Cancel leaves the same order number on the form, so the next submit hits the duplicate
		// check.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_cancel).performClick();

		collect.findViewById(R.id.order_commit_btn).performClick();
		assertEquals("订单重复，请改变订单号", ShadowToast.getTextOfLatestToast());

		// A fresh number gets past the duplicate refusal, so the next submit reaches the server
		// and gets its unreadable reply.
		collect.findViewById(R.id.change_order_number_btn).performClick();
		String orderUrl = Constants.orderUrl;
		Constants.orderUrl = Constants.sendDataUrl; // 回应为 "ok" 文本，不是JSON
		try {
			collect.findViewById(R.id.order_commit_btn).performClick();
			// Waits for either outcome, so a wrong result fails the assertions below instead of
			// hanging until Steps.waitUntil times out.
			Steps.waitUntil(() -> collect.saveOrderTask == null || ShadowDialog.getLatestDialog() instanceof OrderCommitDialog);
		} finally {
			// Restored in finally so that later tests in the same process use the real order
			// address even if the wait throws.
			Constants.orderUrl = orderUrl;
		}
		assertEquals("订单提交失败，请重试", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog() instanceof OrderCommitDialog);
		// Nothing was stored under the new number and no payment screen started.
		assertNull(Host.server().order(orderNo(collect)));
		assertNull(shadowOf(collect).getNextStartedActivity());
	}
}
