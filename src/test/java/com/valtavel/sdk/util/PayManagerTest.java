package com.valtavel.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.calvivan.wft.activity.CollectResultActivity;
import com.valtavel.sdk.activity.ZXBSwipActivity02;
import com.valtavel.sdk.model.Order;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {

	private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

	private void refused(String message) {
		assertEquals(message, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertNull(shadowOf(caller).getNextStartedActivity());
	}

	@Test
	public void aPaymentStartsOnlyWithAnOrderAPhoneAndANonZeroAmountOfAtMostTwoDecimals() {
		PayManager.startPay(caller, CollectResultActivity.class, "", "1.00", "一般消费商品", "13800138000");
		refused("不是有效订单");
		PayManager.startPay(caller, CollectResultActivity.class, "2015010100001", "1.00", "一般消费商品", "1380013800");
		refused("请输入有效手机号");
		PayManager.startPay(caller, CollectResultActivity.class, "2015010100001", "1.005", "一般消费商品", "13800138000");
		refused("请输入有效交易金额");
		PayManager.startPay(caller, CollectResultActivity.class, "2015010100001", "0.00", "一般消费商品", "13800138000");
		refused("交易金额不能为0");
		PayManager.startBalanceQuery(caller, CollectResultActivity.class, "12345");
		refused("请输入有效手机号");

		PayManager.startPayWithType(caller, CollectResultActivity.class, "2015010100001", "0.01", "卡卡转账", "13800138000",
				TransactionType.CARD_CARD_TRANFER);
		Intent started = shadowOf(caller).getNextStartedActivity();
		assertEquals(ZXBSwipActivity02.class.getName(), started.getComponent().getClassName());
		Order order = (Order) started.getSerializableExtra("ZXBOrder");
		assertEquals("zxb.request.type.card.transfer", order.getType());
		assertEquals("2015010100001", order.getReqId());
		assertEquals("0.01", order.getOrdAmt());
	}
}
