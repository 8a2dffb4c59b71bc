/*
 * Robolectric tests of the keypad collect screen opened from home grid cell 1. The first test runs
 * a whole card payment through the SDK screens: swipe, PIN, paid screen, signature, print and
 * result. It then checks the result texts and the server's order and receipt. The others check
 * that a second order with an unreadable reply is not paid, and that a zero amount is refused
 * before anything starts.
 */
package com.calvivan.wft.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.calvivan.wft.R;
import com.calvivan.wft.Steps;
import com.calvivan.wft.common.PhoneDialog;
import com.calvivan.wft.config.Constants;
import com.valtavel.sdk.SdkSteps;
import com.valtavel.sdk.activity.ZXBSwipActivity02;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class CollectTest {

	/** The home grid's collect cell, an amount typed on the keypad and confirmed. */
	private static Activity typeAmount(int... keys) throws Exception {
		Activity home = Steps.login();
		// Cell 1 of the home grid opens the collect keypad, as AccountManageTest also shows.
		Steps.tapCell(home, 1);
		Activity collect = Host.next(home);
		for (int key : keys) {
			collect.findViewById(key).performClick();
		}
		collect.findViewById(R.id.wft_confirm_btn).performClick();
		return collect;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void aCardPaymentIsSignedAndShownWithTheTypedAmountAndTheMaskedCard() throws Exception {
		Activity collect = typeAmount(R.id.wft_swip_key_01, R.id.wft_swip_key_02, R.id.wft_swip_key_11, R.id.wft_swip_key_05);
		// OK on the confirm dialog saves the order in the background. The wait covers that save
		// before the SDK screen starts.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
		Steps.waitUntil(() -> shadowOf(collect).peekNextStartedActivity() != null);

		ZXBSwipActivity02 swipe = SdkSteps.swipe(collect);
		SdkSteps.typePin(swipe, SdkSteps.PIN);
		Activity paid = SdkSteps.next(swipe);
		Host.destroy(swipe);
		SdkSteps.view(paid, "print_save_btn").performClick();
		Activity sign = SdkSteps.next(paid);
		// Three strokes are one too few, because ZXBSignView enables saving only above 3. The
		// right button therefore shows an alert and starts nothing.
		SdkSteps.sign(sign, 3);
		SdkSteps.view(sign, "zxb_topbar_rightbtn").performClick();
		assertEquals("您写入的签名笔画必须大于3", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertNull(shadowOf(sign).getNextStartedActivity());
		// One more stroke makes four, enough to save and move on to the print screen.
		SdkSteps.sign(sign, 1);
		SdkSteps.view(sign, "zxb_topbar_rightbtn").performClick();
		Activity print = SdkSteps.next(sign);
		SdkSteps.view(print, "print_save_btn").performClick();
		Activity result = SdkSteps.next(print);

		assertEquals(CollectResultActivity.class, result.getClass());
		assertEquals("12.5", text(result, R.id.order_amt_data));
		assertEquals(SdkSteps.MASKED_PAN, text(result, R.id.card_no_data));
		assertEquals("招商银行 借记卡", text(result, R.id.card_type_data));
		assertEquals("0123456789ABCDEF00", text(result, R.id.terminal_id_data));
		String orderId = text(result, R.id.order_id_data);
		Map<String, String> order = Host.server().order(orderId);
		// The server must mark the order paid and store the amount with two decimals, e.g. the
		// typed 12.5 as 12.50, and keep a receipt.
		assertEquals("1", order.get("ispay"));
		assertEquals("12.50", order.get("orderAmt"));
		assertNotNull(Host.server().receipt(orderId));
	}

	@Test
	public void aSecondOrderWithAnUnreadableReplyIsNotPaid() throws Exception {
		Activity collect = typeAmount(R.id.wft_swip_key_03);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
		// getNextStartedActivity removes the first order's payment start, so the check at the end
		// only sees what the second order starts.
		Steps.waitUntil(() -> shadowOf(collect).getNextStartedActivity() != null);

		// Confirming again builds a second order, which is saved while the order URL points at a
		// text reply.
		collect.findViewById(R.id.wft_confirm_btn).performClick();
		String orderUrl = Constants.orderUrl;
		Constants.orderUrl = Constants.sendDataUrl; // 回应为 "ok" 文本，不是JSON
		try {
			ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
			// The cast is needed because typeAmount returns a plain Activity, while cell 1 opens
			// CollectNewActivity.
			Steps.waitUntil(() -> ((CollectNewActivity) collect).saveOrderTask == null);
		} finally {
			Constants.orderUrl = orderUrl;
		}
		assertEquals("订单提交失败，请重试", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(collect).getNextStartedActivity());
	}

	@Test
	public void anAmountOfZeroIsRefused() throws Exception {
		// A lone zero gets the same toast text that AppUtils.checkAmount shows, before any phone
		// dialog or payment screen.
		Activity collect = typeAmount(R.id.wft_swip_key_10);
		assertEquals("请输入有效金额", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog() instanceof PhoneDialog);
		assertNull(shadowOf(collect).getNextStartedActivity());
	}
}
