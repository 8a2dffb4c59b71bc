/*
 * Sends the order-create request in the background through requestRepaymentInfo, then reads the
 * activity's rspCode and rspMsg on the UI thread.
 */
package com.calvivan.wft.cardrepayment;

import android.content.Context;
import android.widget.Toast;

import com.calvivan.wft.common.LoadingTask;

final class CreditCreateTask extends LoadingTask {

	final CardRepaymentSecondActivity activity;

	public CreditCreateTask(CardRepaymentSecondActivity cardRepaymentSecondActivity, Context context) {
		super(context);
		activity = cardRepaymentSecondActivity;
	}

	protected final Object doInBackground(Object[] params) {
		activity.requestRepaymentInfo();
		return super.doInBackground(params);
	}

	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		// The reference is cleared before the result is checked. Only 0000 opens the third step;
		// otherwise a non-empty rspMsg is shown and an empty or null one is ignored.
		activity.creditCreateTask = null;
		if ("0000".equals(activity.rspCode)) {
			activity.toThirdStep();
		} else {
			if (activity.rspMsg == null || activity.rspMsg.length() == 0) {
				return;
			}
			Toast.makeText(activity, activity.rspMsg, Toast.LENGTH_SHORT).show();
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
