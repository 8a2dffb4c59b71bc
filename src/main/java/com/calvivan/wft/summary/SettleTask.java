package com.calvivan.wft.summary;

import android.content.Context;
import android.widget.Toast;

import com.calvivan.wft.common.LoadingTask;
import com.calvivan.wft.config.Constants;

final class SettleTask extends LoadingTask {
	
	final SummaryApplyActivity activity;
	
	public SettleTask(SummaryApplyActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	protected final Object doInBackground(Object... params) {
		activity.applySettle();
		return super.doInBackground(params);
	}
	
@Override
protected void onPostExecute(Object result){
	super.onPostExecute(result);
	// Cleared first so the confirm listener builds a fresh task next time.
	activity.applyFormTask = null;
	// A rspCode of "0000" is taken as success, and the shown balance becomes "0.00". In both
	// branches a non-empty rspMsg is shown as a toast.
	if("0000".equals(activity.rspCode)){
		
		Constants.balance =  "0.00";
		activity.hintView.setText(Constants.balance);
		if(activity.rspMsg != null 
				&& activity.rspMsg.length() != 0){
			Toast.makeText(activity, activity.rspMsg, Toast.LENGTH_SHORT).show();
		}
	}else {
		if(activity.rspMsg != null 
				&& activity.rspMsg.length() != 0){
			Toast.makeText(activity, activity.rspMsg, Toast.LENGTH_SHORT).show();
		}
	}
	activity.showConnectFailure();
}

}
