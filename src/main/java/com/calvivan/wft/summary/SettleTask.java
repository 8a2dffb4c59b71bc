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
	// A settleAmount of "0000" is taken as success, and the shown balance becomes "0.00". In both
	// branches a non-empty settleNo is shown as a toast.
	if("0000".equals(activity.settleAmount)){
		
		Constants.balance =  "0.00";
		activity.hintView.setText(Constants.balance);
		if(activity.settleNo != null 
				&& activity.settleNo.length() != 0){
			Toast.makeText(activity, activity.settleNo, Toast.LENGTH_SHORT).show();
		}
	}else {
		if(activity.settleNo != null 
				&& activity.settleNo.length() != 0){
			Toast.makeText(activity, activity.settleNo, Toast.LENGTH_SHORT).show();
		}
	}
	activity.showConnectFailure();
}

}
