/*
 * Handles the second step's submit. It checks the amount, has the activity build its signing
 * parameters, and then starts a new Card2CardSecondQueryTask stored in activity.queryTask.
 */
package com.calvivan.wft.card2card;

import android.view.View;
import android.widget.Toast;

import com.calvivan.wft.common.AppUtils;

final class Card2CardSecondSubmitListener implements View.OnClickListener {
	
	final Card2CardSecondActivity activity;

	Card2CardSecondSubmitListener(Card2CardSecondActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		// Only for bank code "BOC" must a province already be chosen; other banks skip this check.
		if ("BOC".equals(activity.bankCode) && activity.province == null) {
			Toast.makeText(activity, "\u8bf7\u9009\u62e9\u5f00\u6237\u884c\u6240\u5728\u5730",
					Toast.LENGTH_SHORT).show();
			return;
		}
		activity.orderAmount = activity.creditMoneyEdt.getText()
				.toString();
		// An empty amount shows a toast. A non-empty amount goes to AppUtils.checkAmount, and when
		// that returns false nothing more happens here.
		if (activity.orderAmount.length() == 0) {
			Toast.makeText(activity, "\u8bf7\u8f93\u5165\u8f6c\u8d26\u91d1\u989d",
					Toast.LENGTH_SHORT).show();
		} else if (AppUtils.checkAmount(activity, activity.orderAmount)) {
			
			// Signing parameters are built before the task is created and run.
			activity.buildSignParams();
			// Any earlier task reference is cleared first, so the null check below always passes
			// and each valid click starts a new task.
			if (activity.queryTask != null)
				activity.queryTask = null;
			if (activity.queryTask == null) {
				activity.queryTask = new Card2CardSecondQueryTask(activity,
						activity);
				activity.queryTask.execute();
			}
		}
	}
}
