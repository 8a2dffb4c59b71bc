/*
 * Second step after RechargeOrderTask. It saves the order through PhoneRechargeActivity.saveOrder
 * in the background, then branches on the activity's success and status fields. Status "ok" clears
 * submitTask and starts payment of ordAmt under reqId with the MOBILE_CHARGE type, returning to
 * PhoneRechargeResultActivity.
 */
package com.calvivan.wft.phonerecharge;

import android.content.Context;
import android.widget.Toast;

import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.common.LoadingTask;
import com.valtavel.sdk.util.PayManager;
import com.valtavel.sdk.util.TransactionType;

final class RechargeSubmitTask extends LoadingTask {

	final PhoneRechargeActivity activity;

	public RechargeSubmitTask(PhoneRechargeActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		PhoneRechargeActivity.saveOrder(activity);
		return super.doInBackground(params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		// The retry message appears only while the network is available. With no network, a failed
		// request falls through to the status checks instead.
		if (!activity.success && AppUtils.isNetworkAvailable(activity)) {
			PhoneRechargeActivity.cancelSubmitTask(activity);
			Toast.makeText(activity.getApplication(), "未能连上服务器，请重试",
					Toast.LENGTH_SHORT).show();
		} else if ("ok".equals(activity.status)) {
			activity.submitTask = null;
			PayManager.startPayWithType(activity,
					PhoneRechargeResultActivity.class, activity.reqId,
					activity.ordAmt, activity.productName,
					AppUtils.getMobile(activity),
					TransactionType.MOBILE_CHARGE);
		} else {
			Toast.makeText(activity, "订单提交失败，请重试", Toast.LENGTH_SHORT)
					.show();
			activity.submitTask = null;
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
