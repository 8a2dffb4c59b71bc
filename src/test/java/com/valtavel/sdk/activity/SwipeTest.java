/*
 * Robolectric tests of the swipe screen that PayManager.startPay opens against the local server.
 * pay() starts the server before building a caller activity and starting a 1.00 payment, and
 * alert() reads the message of the dialog on show. The tests check three things: a short PIN
 * raises an alert, unplugging the reader clears the PIN, and a gateway refusal shows its message.
 * A fourth test checks that card data, the phone number and gateway answers never reach the system
 * log.
 */
package com.valtavel.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import com.calvivan.wft.activity.CollectResultActivity;
import com.valtavel.sdk.SdkSteps;
import com.valtavel.sdk.util.PayManager;
import com.valtavel.sdk.util.Utils;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class SwipeTest {

	private static Activity pay(String orderNo) throws Exception {
		// Host.server() has to run first because it sets the wft.server property and puts
		// BouncyCastle first among the security providers, and the app needs both.
		Host.server();
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		PayManager.startPay(caller, CollectResultActivity.class, orderNo, "1.00", "一般消费商品", "13800138000");
		return caller;
	}

	private static String alert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Returns null both when no dialog exists and when the latest one was dismissed, so a wait
		// on it can poll until one is up.
		return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void aShortPinIsRefusedAndPullingTheReaderOutClearsThePin() throws Exception {
		ZXBSwipActivity02 swipe = SdkSteps.swipe(pay(Utils.generateOrderNo()));
		// Counts the gateway pay calls made so far so that the check at the end can prove the
		// steps between sent none.
		int pays = Collections.frequency(Host.server().calls(), "mr.pos.order.pay");
		// Five digits, one short of the six the screen takes.
		SdkSteps.typePin(swipe, "12345");
		assertEquals("请输入六位正确密码,若为无密卡，请输入六个0", alert());
		assertEquals("12345", SdkSteps.text(swipe, "zxb_swip_pass"));

		// Sends the sticky headset broadcast with state 0 and microphone 0, as a reader being
		// pulled out.
		Host.plugReader(swipe, false);
		SdkSteps.waitUntil(() -> "请插入刷卡器".equals(SdkSteps.text(swipe, "zxb_swip_number")));
		assertEquals("", SdkSteps.text(swipe, "zxb_swip_pass"));
		// A key press after the reader is gone must not put a digit back into the cleared field.
		SdkSteps.view(swipe, "zxb_swip_key_01").performClick();
		assertEquals("", SdkSteps.text(swipe, "zxb_swip_pass"));
		assertEquals(pays, Collections.frequency(Host.server().calls(), "mr.pos.order.pay"));
		Host.destroy(swipe);
	}

	@Test
	public void aGatewayRefusalShowsItsMessage() throws Exception {
		// the seed's order 201405121020304567 is paid already
		ZXBSwipActivity02 swipe = SdkSteps.open(pay("201405121020304567"));
		// The refusal comes from the gateway, so the alert shows up some time after the screen
		// opens.
		SdkSteps.waitUntil(() -> alert() != null);
		assertEquals("订单已支付", alert());
		// The number field still shows its opening text, so the refusal stops the flow before the
		// device is set up.
		assertEquals("正在初始化设备", SdkSteps.text(swipe, "zxb_swip_number"));
		Host.destroy(swipe);
	}

	@Test
	public void theCardAndTheGatewaysRequestsAndAnswersStayOutOfTheSystemLog() throws Exception {
		ZXBSwipActivity02 swipe = SdkSteps.swipe(pay(Utils.generateOrderNo()));
		SdkSteps.typePin(swipe, SdkSteps.PIN);
		SdkSteps.next(swipe);
		// The screen is paused, stopped and destroyed before the logs are read, so lines logged
		// while it shuts down are checked too.
		Host.destroy(swipe);
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			// the masked card, its track 2 in hex, the buyer's phone, the gateway's answers
			for (String secret : new String[] { SdkSteps.MASKED_PAN, "3632323538383032", "13800138000", "rsp_code" }) {
				// String.valueOf turns a null message into "null" so contains() never throws.
				assertFalse(item.tag + ": " + item.msg, String.valueOf(item.msg).contains(secret));
			}
		}
	}
}
