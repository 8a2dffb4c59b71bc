/*
 * Loads the pending-settlement records by calling activity.loadRecords off the UI thread. Then, on
 * the UI thread, it binds a new WaitExpandableAdapter over the activity's groups and childLists
 * and shows the groups.
 */
package com.calvivan.wft.summary;

import android.content.Context;

import com.calvivan.wft.common.LoadingTask;

final class WaitLoadTask extends LoadingTask {

	final SummaryWaitActivity activity;
	
	public WaitLoadTask(SummaryWaitActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	
	protected final Object doInBackground(Object... params) {
		activity.loadRecords();
		return super.doInBackground(params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		 
		 // The load task reference is cleared before the adapter is built.
		 activity.clearLoadTask();
		 	activity.adapter = new WaitExpandableAdapter(activity
         	, activity.groups, activity.childLists);
		 	activity.expandableList.setAdapter(activity.adapter);
		 	activity.showGroups();
		 	activity.showLoadFailure();
		 	// LoadingTask's own post-execute step runs last, after the list is bound.
		 	super.onPostExecute(result);
	}
	
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

}
