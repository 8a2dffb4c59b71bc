/*
 * Fetches the balance off the UI thread into the shared Constants.balance, then shows it in the
 * activity's hint view and attaches the submit click listener. onPreExecute looks up both views
 * before the fetch starts, so onPostExecute can use them.
 */
package com.calvivan.wft.summary;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.calvivan.wft.R;
import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.common.LoadingTask;
import com.calvivan.wft.config.Constants;

final class LoadBalanceTask extends LoadingTask {
	
	final SummaryApplyActivity activity;
	
	public LoadBalanceTask(SummaryApplyActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	protected final Object doInBackground(Object... params) {
		// Both flags start out true and are set back to false only when the fetch leaves the
		// balance null, which is then shown as "0.00".
		activity.sendEnabled = true;
		activity.requestDone = true;
		Constants.balance = AppUtils.getBalance(activity);
		return super.doInBackground(params);
	}
	
	protected final void onPostExecute(Object result){
		super.onPostExecute(result);
		activity.clearLoadTask();
		if(Constants.balance == null){
			Constants.balance =  "0.00";
			activity.sendEnabled = false;
			activity.requestDone = false;
		}
		
		activity.hintView.setText(Constants.balance);
		activity.submitButton.setOnClickListener(activity.clickListener);
		activity.showConnectFailure();
	}

	protected final void onPreExecute(){
		super.onPreExecute();
		activity.hintView = (TextView) activity.findViewById(R.id.summary_value_really);
		activity.submitButton = (Button) activity.findViewById(R.id.summary_commit_btn);
	}
	
}
