/*
 * Runs the pre-repayment request in the background through requestRepayment and, when the
 * activity's rspCode is 0000, chains into CardSaveAndPayTask. Its own reference on the activity is
 * cleared before the result is read.
 */
package com.calvivan.wft.cardrepayment;

import android.content.Context;
import android.widget.Toast;

import com.calvivan.wft.common.LoadingTask;

final class PreRepaymentTask extends LoadingTask {

	final CardRepaymentThirdActivity activity;

	public PreRepaymentTask(CardRepaymentThirdActivity cardRepaymentThirdActivity, Context context) {
		super(context);
		activity = cardRepaymentThirdActivity;
	}

	protected final Object doInBackground(Object[] params) {
		activity.requestRepayment();
		return super.doInBackground(params);
	}

	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		activity.preRepaymentTask = null;
		if ("0000".equals(activity.rspCode)) {
			// Any earlier CardSaveAndPayTask reference is dropped and a new one always starts;
			// other codes show a non-empty rspMsg as a toast.
			if (activity.cardSaveAndPayTask != null)
				activity.cardSaveAndPayTask = null;
			if (activity.cardSaveAndPayTask == null) {
				activity.cardSaveAndPayTask = new CardSaveAndPayTask(activity, activity);
				activity.cardSaveAndPayTask.execute();
			}
		} else {
			if (activity.rspMsg == null || activity.rspMsg.length() == 0) {
				return;
			}
			Toast.makeText(context, activity.rspMsg, Toast.LENGTH_SHORT).show();
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
