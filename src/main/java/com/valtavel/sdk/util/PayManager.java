/*
 * Starts a balance query or a payment. Each public method checks its input, builds an Order and
 * records the caller's context and entry class in AppGlobals. It then hands off to
 * launchSwipActivity, which starts ZXBSwipActivity02 with the order as the ZXBOrder extra. The
 * payment variants differ only in the transaction type and extra they pass; startPay behaves like
 * startPayWithType with COLLECTION. Invalid input stops before any state changes and shows an
 * alert, which needs an Activity context.
 */
package com.valtavel.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.valtavel.sdk.activity.ZXBSwipActivity02;
import com.valtavel.sdk.model.AppGlobals;
import com.valtavel.sdk.model.NavigationTarget;
import com.valtavel.sdk.model.Order;

/**
 * 此类封装了发起支付请求的方法
 */
public final class PayManager{

	/**
	 * Holds the most recent order built by a start method; launchSwipActivity reads it, so it must
	 * be assigned before that call.
	 */
	private static Order currentOrder;
	private static NavigationTarget sdkClient;

	/**
	 * 发起余额查询
	 * @param context
	 * 			 调用Activity上下文
	 * @param phone
	 *           用户手机号
	 */
	public static void startBalanceQuery(Context context, Class activeClient, String phone){
		// Only the phone is validated here, and phone must be non-null because trim() runs before
		// the check.
		if(Utils.isValidPhone(phone.trim())){
			currentOrder = new Order(null, null, "zxb.request.type.banlence.query", null, null, null, phone);

			sdkClient = NavigationTarget.getInstance(context, activeClient);
			AppGlobals.setAppContext(context);
			AppGlobals.setEntryActivity(activeClient);

			launchSwipActivity(context);
		}
		else
			Utils.showAlert(context, "请输入有效手机号");
	}

	/**
	 * 发起订单支付
	 * @param context
	 * 			 调用Activity上下文
	 * @param orderNo
	 * 			 商品订单号
	 * @param orderAmt
	 * 			 商品金额
	 * @param orderDesc
	 * 			 商品名称
	 * @param mobile
	 * 			 用户手机号
	 */
	public static void startPay(Context context, Class activeClient, String orderNo, String orderAmt, String orderDesc, String mobile){
		if(validatePayInput(context, orderNo, orderAmt, orderDesc, mobile)){
			String returnUrl = AppMetaData.getReturnUrl(context);
			String callbackUrl = AppMetaData.getCallbackUrl(context);

			currentOrder = new Order(orderNo, orderAmt, "zxb.request.type.order.pay", returnUrl, callbackUrl, orderDesc, mobile);
			currentOrder.setExtra(null);
			// The constructor already sets the order-pay type; applyOrderType overwrites it from
			// the enum.
			applyOrderType(currentOrder, TransactionType.COLLECTION);

			sdkClient = NavigationTarget.getInstance(context, activeClient);
			AppGlobals.setAppContext(context);
			AppGlobals.setEntryActivity(activeClient);

			launchSwipActivity(context);
		}
	}

	/**
	 * 发起特定交易类型支付
	 * @param context
	 * 			 调用Activity上下文
	 * @param orderNo
	 * 			 商品订单号
	 * @param orderAmt
	 * 			 商品金额
	 * @param orderDesc
	 * 			 商品名称
	 * @param mobile
	 * 			 用户手机号
	 * @param type
	 * 			 交易类型，参见{@link com.valtavel.sdk.util.TransactionType}
	 */
	public static void startPayWithType(Context context, Class activeClient, String orderNo, String orderAmt, String orderDesc, String mobile, TransactionType type){
		if(validatePayInput(context, orderNo, orderAmt, orderDesc, mobile)){
			String returnUrl = AppMetaData.getReturnUrl(context);
			String callbackUrl = AppMetaData.getCallbackUrl(context);

			currentOrder = new Order(orderNo, orderAmt, "zxb.request.type.order.pay", returnUrl, callbackUrl, orderDesc, mobile);
			currentOrder.setExtra(null);
			applyOrderType(currentOrder, type);

			sdkClient = NavigationTarget.getInstance(context, activeClient);
			AppGlobals.setAppContext(context);
			AppGlobals.setEntryActivity(activeClient);

			launchSwipActivity(context);
		}
	}

	/**
	 * 发起交易
	 * @param context
	 * 			 调用Activity上下文
	 * @param orderNo
	 * 			 商品订单号
	 * @param orderAmt
	 * 			 商品金额
	 * @param orderDesc
	 * 			 商品名称
	 * @param mobile
	 * 			 用户手机号
	 * @param type
	 * 			 交易类型，参见{@link com.valtavel.sdk.util.TransactionType}
	 * @param extra
	 * 			 需要额外设置的交易参数
	 */
	public static void startPayWithTypeAndExtra(Context context, Class activeClient, String orderNo, String orderAmt, String orderDesc, String mobile, TransactionType type, String extra) {
		if(validatePayInput(context, orderNo, orderAmt, orderDesc, mobile)){
			String returnUrl = AppMetaData.getReturnUrl(context);
			String callbackUrl = AppMetaData.getCallbackUrl(context);

			currentOrder = new Order(orderNo, orderAmt, "zxb.request.type.order.pay", returnUrl, callbackUrl, orderDesc, mobile);
			currentOrder.setExtra(extra);
			applyOrderType(currentOrder, type);

			sdkClient = NavigationTarget.getInstance(context, activeClient);
			AppGlobals.setAppContext(context);
			AppGlobals.setEntryActivity(activeClient);

			launchSwipActivity(context);
		}
	}

	/**
	 * Maps each listed TransactionType to its request-type string. A constant not listed leaves
	 * the type unchanged, and a null type throws NullPointerException at the switch.
	 */
	private static void applyOrderType(Order order, TransactionType type){
		switch(type){
		case COLLECTION:
			order.setType("zxb.request.type.order.pay");
			break;
		case CARD_CARD_TRANFER:
			order.setType("zxb.request.type.card.transfer");
			break;
		case CREDIT_CARD_REPAYMENT:
			order.setType("zxb.request.type.credit.card.repayment");
			break;
		case MOBILE_CHARGE:
			order.setType("zxb.request.type.mobile.charge");
			break;
		}
	}

	private static void launchSwipActivity(Context context){
		Intent intent = new Intent(context, ZXBSwipActivity02.class);
		intent.putExtra("ZXBOrder", currentOrder);
		context.startActivity(intent);
		// Transition animations can only be overridden on an Activity; names missing from the host
		// package resolve to id 0, which means no animation.
		if(context instanceof Activity){
			Activity activity = (Activity)context;
			activity.overridePendingTransition(ResourceIds.getAnimId(context, "activity_right_in"), ResourceIds.getAnimId(context, "activity_left_out"));
		}
	}

	private static boolean validatePayInput(Context context, String orderNo, String orderAmt, String orderDesc, String mobile) {
		boolean isValid = false;
		// Checks run in order and stop at the first failure, each showing its own alert: empty
		// fields, then phone format, then more than two decimals, then a zero amount.
		if(!TextUtils.isEmpty(orderNo) && !TextUtils.isEmpty(orderAmt) && !TextUtils.isEmpty(orderDesc)){
			if(!Utils.isValidPhone(mobile.trim())){
				Utils.showAlert(context, "请输入有效手机号");
			}else if(orderAmt.contains(".") && (orderAmt.length()-orderAmt.indexOf(".")) > 3){
				Utils.showAlert(context, "请输入有效交易金额");
			}else if(Double.valueOf(orderAmt) == 0){
				Utils.showAlert(context, "交易金额不能为0");
			}else
				isValid = true;
		}else{
			Utils.showAlert(context, "不是有效订单");
		}
		
		return isValid;
	}
}
