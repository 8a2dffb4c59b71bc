/*
 * Background task, built on LoadingTask, that calls the activity's requestOrder in doInBackground.
 * In onPostExecute it reads the rspCode and rspMsg the activity holds. A code of "0000" opens the
 * confirm page. Any other code shows rspMsg as a toast, but only when it is non-empty.
 */
package com.calvivan.wft.card2card;

import android.content.Context;
import android.widget.Toast;

import com.calvivan.wft.common.LoadingTask;

final class Card2CardSecondQueryTask extends LoadingTask {

	final Card2CardSecondActivity activity;
	
	public Card2CardSecondQueryTask(Card2CardSecondActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	protected final Object doInBackground(Object... params) {
		activity.requestOrder();
		return super.doInBackground(params);
	}

	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		// Drops the activity's reference to this finished task.
		activity.queryTask = null;
		if("0000".equals(activity.rspCode)){
			activity.openConfirmPage();
		}else{
			if(activity.rspMsg!=null && activity.rspMsg.length()!=0){
				Toast.makeText(activity, activity.rspMsg, Toast.LENGTH_SHORT).show();
			}				
		}			
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
