/*
 * Submits the order in the background through activity.saveOrder. Back on the UI thread, it shows
 * a connection toast, an OrderCommitDialog for orderInfo, or a failure toast. LoadingTask's
 * background work runs after saveOrder, and its onPostExecute runs before the result is examined.
 */
package com.calvivan.wft.activity;

import android.content.Context;
import android.widget.Toast;

import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.common.LoadingTask;
import com.calvivan.wft.common.OrderCommitDialog;
import com.calvivan.wft.config.Constants;

final class CollectSubmitTask extends LoadingTask{
	final CollectActivity activity;
	
	public CollectSubmitTask(CollectActivity activity,
			Context context) {
		super(context);
		this.activity = activity;
	}
	
	@Override
	protected final Object doInBackground(Object ... params) {
		activity.saveOrder();
		return super.doInBackground(params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		// The connection toast appears only when saveSucceeded is false while the network is
		// available. With no network, the status check below decides instead.
		if ((!activity.saveSucceeded) && AppUtils.isNetworkAvailable(activity)) {
			activity.cancelRunningTask();
			Toast.makeText(activity.getApplication(), "未能连上服务器，请重试",  Toast.LENGTH_SHORT).show();
		} else {
			if ("ok".equals(activity.status)) {
				// Recording lastOrderNo here lets CollectClickListener reject the same order
				// number on the next submit.
				activity.lastOrderNo = activity.orderInfo.getOrderId();
				activity.orderDialog = new OrderCommitDialog(activity, activity.orderDialogListener,
                        activity.orderInfo, Constants.typeDefault);
				activity.orderDialog.setCanceledOnTouchOutside(false); 
				activity.orderDialog.show();
            } else {
               Toast.makeText(activity, "订单提交失败，请重试", Toast.LENGTH_SHORT).show();
                activity.saveOrderTask = null;
            }
		}
	}

	@Override
	protected final void onPreExecute() {
		 super.onPreExecute();
	}
}
