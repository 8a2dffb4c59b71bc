/*
 * Robolectric tests of PayManager's input checks and of the swipe screen it starts. Each bad input
 * must show its alert, and no activity may start; refused() checks both. getNextStartedActivity
 * removes the intent it returns, so each started() or refused() call looks only at the newest
 * start request. Valid calls must start ZXBSwipActivity02 with an Order extra, for several phone
 * prefixes and without any SDK meta-data in the manifest.
 */
package com.valtavel.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import com.calvivan.wft.activity.CollectResultActivity;
import com.valtavel.sdk.activity.ZXBSwipActivity02;
import com.valtavel.sdk.model.Order;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {

	/**
	 * JUnit makes a new instance for each test, so every test gets its own caller with no pending
	 * starts.
	 */
	private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

	private void refused(String message) {
		assertEquals(message, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// Null shows that the check stopped the payment before any screen was started.
		assertNull(shadowOf(caller).getNextStartedActivity());
	}

	@Test
	public void aPaymentStartsOnlyWithAnOrderAPhoneAndANonZeroAmountOfAtMostTwoDecimals() {
		PayManager.startPay(caller, CollectResultActivity.class, "", "1.00", "一般消费商品", "13800138000");
		refused("不是有效订单");
		// Ten digits, one short of a phone number.
		PayManager.startPay(caller, CollectResultActivity.class, "2015010100001", "1.00", "一般消费商品", "1380013800");
		refused("请输入有效手机号");
		// Three decimals, one more than allowed.
		PayManager.startPay(caller, CollectResultActivity.class, "2015010100001", "1.005", "一般消费商品", "13800138000");
		refused("请输入有效交易金额");
		PayManager.startPay(caller, CollectResultActivity.class, "2015010100001", "0.00", "一般消费商品", "13800138000");
		refused("交易金额不能为0");
		// The balance query checks its phone number the same way the payment does.
		PayManager.startBalanceQuery(caller, CollectResultActivity.class, "12345");
		refused("请输入有效手机号");

		// The transfer type becomes the order type "zxb.request.type.card.transfer"; the order
		// number becomes reqId, and the amount string is passed on unchanged.
		PayManager.startPayWithType(caller, CollectResultActivity.class, "2015010100001", "0.01", "卡卡转账", "13800138000",
				TransactionType.CARD_CARD_TRANFER);
		Intent started = shadowOf(caller).getNextStartedActivity();
		assertEquals(ZXBSwipActivity02.class.getName(), started.getComponent().getClassName());
		Order order = (Order) started.getSerializableExtra("ZXBOrder");
		assertEquals("zxb.request.type.card.transfer", order.getType());
		assertEquals("2015010100001", order.getReqId());
		assertEquals("0.01", order.getOrdAmt());
	}

	private void started() {
		assertEquals(ZXBSwipActivity02.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void phoneNumbersStartingWith14_16_17_Or19AreValid() {
		// Eleven-digit numbers, one for each prefix, each tried through both the balance query and
		// the payment.
		for (String phone : new String[] { "14712345678", "16612345678", "17712345678", "19912345678" }) {
			PayManager.startBalanceQuery(caller, CollectResultActivity.class, phone);
			started();
			PayManager.startPay(caller, CollectResultActivity.class, "2015010100001", "1.00", "一般消费商品", phone);
			started();
		}
	}

	@Test
	public void aPaymentStartsThoughTheManifestHasNoSdkMetaData() throws Exception {
		PackageManager pm = caller.getPackageManager();
		PackageInfo app = pm.getPackageInfo(caller.getPackageName(), 0);
		// Clears the app's meta-data and installs the package again, so the manifest reads as if
		// it had no meta-data.
		app.applicationInfo.metaData = null;
		shadowOf(pm).installPackage(app);
		for (String read : new String[] { "appKey", "returnUrl", "callbackUrl" }) {
			// Without this reset, a value read earlier could be served in place of the cleared
			// manifest.
			ReflectionHelpers.setStaticField(AppMetaData.class, read, null); // as before the first read
		}
		PayManager.startPay(caller, CollectResultActivity.class, "2015010100001", "1.00", "一般消费商品", "13800138000");
		started();
		// A missing key reads as null; it does not throw.
		assertNull(AppMetaData.getAppKey(caller));
	}
}
