/*
 * Runs the card lookup for the first repayment screen off the UI thread, then acts on the response
 * the activity holds. queryBankInfo runs in doInBackground, and onPostExecute reads rspCode and
 * rspMsg on the UI thread.
 */
package com.calvivan.wft.cardrepayment;

import android.content.Context;
import android.widget.Toast;

import com.calvivan.wft.common.LoadingTask;

final class BinQueryTask extends LoadingTask {

	final CardRepaymentActivity activity;

	public BinQueryTask(CardRepaymentActivity cardRepaymentActivity,
			Context context) {
		super(context);
		activity = cardRepaymentActivity;
	}

	protected final Object doInBackground(Object[] params) {
		activity.queryBankInfo();
		return super.doInBackground(params);
	}

	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		// Only 0000 moves on to the second step; any other code shows rspMsg, or nothing when it
		// is null or empty.
		if ("0000".equals(activity.rspCode)) {
			activity.toSecondStep();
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
