/*
 * First step of recharge submission. In the background it calls
 * PhoneRechargeActivity.submitRechargeOrder, and on completion it clears activity.orderTask. When
 * rspCode is "0000", it fills activity.orderInfo with the user's mobile, reqId, ordAmt and
 * productName and chains a new RechargeSubmitTask. Any other code shows rspMsg with a prompt to
 * resubmit.
 */
package com.calvivan.wft.phonerecharge;

import android.content.Context;
import android.widget.Toast;

import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.common.LoadingTask;
import com.calvivan.wft.order.OrderQuery;

final class RechargeOrderTask extends LoadingTask {

	final PhoneRechargeActivity activity;

	public RechargeOrderTask(PhoneRechargeActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		PhoneRechargeActivity.submitRechargeOrder(activity);
		return super.doInBackground(params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		activity.orderTask = null;
		if ("0000".equals(activity.rspCode)) {
			// orderInfo is created once and then reused, with all four fields overwritten on each
			// successful order.
			if (activity.orderInfo == null) {
				activity.orderInfo = new OrderQuery();
			}
			activity.orderInfo.setMobile(AppUtils.getMobile(activity));
			activity.orderInfo.setOrderId(activity.reqId);
			activity.orderInfo.setAmount(activity.ordAmt);
			activity.orderInfo.setProductName(activity.productName);
			if (activity.submitTask != null) {
				activity.submitTask = null;
			}
			if (activity.submitTask == null) {
				activity.submitTask = new RechargeSubmitTask(
						activity, activity);
				activity.submitTask.execute();
			}
		} else {
			// A null or empty rspMsg shows nothing, so a failure without a message gives no
			// prompt.
			if (activity.rspMsg != null && activity.rspMsg.length() != 0) {
				Toast.makeText(activity, activity.rspMsg + " 请点击“下一步”按钮，重新提交",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
