/*
 * Saves a recharge order for PhoneRechargeTempActivity and then opens the confirmation dialog.
 * doInBackground sends the saveorder method with the member id, price, order id and encoded
 * product name taken from activity.orderInfo. It reads the status of each element of the JSON
 * array reply into activity.orderStatus. onPostExecute then shows a connection message, an
 * OrderCommitDialog wired to activity.dialogListener, or a failure message.
 */
package com.calvivan.wft.phonerecharge;

import android.os.AsyncTask;
import android.widget.Toast;

import com.calvivan.wft.config.Constants;
import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.common.HttpTextClient;
import com.calvivan.wft.common.LoadingTask;
import com.calvivan.wft.common.OrderCommitDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SaveOrderTask extends LoadingTask {

	/**
	 * Must be assigned before execute, since every callback dereferences it.
	 */
	PhoneRechargeTempActivity activity;

	protected SaveOrderTask() {
		super(null);
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// Reset to true at the start so that an earlier failure does not carry over. Only a null
		// response sets it false again.
		activity.orderSaved = true;
		Map localParams = new HashMap();
		localParams.put("method", "saveorder");
		// Only the product name is passed through AppUtils.encode.
		localParams.put("memberid", activity.orderInfo.getMobile());
		localParams.put("productprice", activity.orderInfo.getAmount());
		localParams.put("orderid", activity.orderInfo.getOrderId());
		localParams.put("productname", AppUtils.encode(activity.orderInfo
				.getProductName()));
		HttpTextClient httpClient = new HttpTextClient(activity, localParams);
		String httpResponse = httpClient.fetchFromStream();
		JSONArray jsonArray = null;
		if (httpResponse != null) {
			try {
				jsonArray = new JSONArray(httpResponse);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Every element's status is read in turn, so the last one wins:
		// [{"status":"fail"},{"status":"ok"}] leaves orderStatus as "ok". An empty array leaves
		// orderStatus unchanged. A body that does not parse as an array keeps orderSaved true, so
		// only a missing body counts as a connection failure.
		if (jsonArray != null)
			for (int i = 0; i < jsonArray.length(); i++)
				try {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					activity.orderStatus = jsonObject.getString("status");
				} catch (JSONException e) {
					e.printStackTrace();
				}
		else if (httpResponse == null)
			activity.orderSaved = false;

		return super.doInBackground(params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		// The connection message is shown only while the network is up. With no network, a failed
		// save goes on to the orderStatus check.
		if (!activity.orderSaved && AppUtils.isNetworkAvailable(activity)) {
			if (activity.saveOrderTask != null
					&& activity.saveOrderTask.getStatus() == AsyncTask.Status.RUNNING
					&& !activity.saveOrderTask.isCancelled()) {
				activity.saveOrderTask.cancel(true);
				activity.saveOrderTask = null;
			}
			Toast.makeText(activity.getApplication(), "未能连上服务器，请重试",
					Toast.LENGTH_SHORT).show();
		} else if ("ok".equals(activity.orderStatus)) {
			activity.resultDialog = new OrderCommitDialog(activity,
					activity.dialogListener, activity.orderInfo,
					Constants.typeCard);
			// Touches outside the dialog are ignored. DialogClickListener's buttons dismiss it and
			// clear saveOrderTask.
			activity.resultDialog.setCanceledOnTouchOutside(false);
			activity.resultDialog.show();
		} else {
			Toast.makeText(activity, "订单提交失败，请重试", Toast.LENGTH_SHORT).show();
			activity.saveOrderTask = null;
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
