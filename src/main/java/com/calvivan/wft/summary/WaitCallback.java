/*
 * Drives refreshes of the pending-settlement screen. onStartRefreshing clears the current entries,
 * installs new WaitGroup and WaitRecord lists and calls loadRecords. onRefresh wraps the lists the
 * activity holds at that moment in a WaitExpandableAdapter and completes the refresh on
 * refreshView.
 */
package com.calvivan.wft.summary;

import com.calvivan.wft.common.RefreshListener;

import java.util.ArrayList;
import java.util.List;

final class WaitCallback implements RefreshListener{

	final SummaryWaitActivity activity;
	
	WaitCallback(SummaryWaitActivity activity){
		this.activity = activity;
	}
	
	
	/**
	 * Rebinds without clearing the load task reference, unlike WaitLoadTask.onPostExecute.
	 */
	public final void onRefresh() {
		activity.adapter = new WaitExpandableAdapter(activity
	                	, activity.groups, activity.childLists);
         activity.expandableList.setAdapter(activity.adapter);
         activity.showGroups();
         activity.refreshView.completeRefresh();
         activity.showLoadFailure();
			
	}

	public final void onStartRefreshing() {
		activity.clearCurrentGroup();
		activity.clearCurrentChildren();
		activity.groups = new ArrayList<WaitGroup>();
		activity.childLists = new  ArrayList<List<WaitRecord>>();
        activity.loadRecords();
	}
	
}
