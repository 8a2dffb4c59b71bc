package com.calvivan.wft.summary;

import com.calvivan.wft.common.RefreshListener;

import java.util.ArrayList;
import java.util.List;

final class WaitCallback implements RefreshListener{

	final SummaryWaitActivity activity;
	
	WaitCallback(SummaryWaitActivity callback){
		this.activity = callback;
	}
	
	
	/**
	 * Rebinds without clearing the load task reference, unlike WaitLoadTask.onPostExecute.
	 */
	public final void onRefresh() {
		activity.allTask = new WaitExpandableAdapter(activity
	                	, activity.groups, activity.allGroups);
         activity.expandableList.setAdapter(activity.allTask);
         activity.showGroups();
         activity.refreshView.completeRefresh();
         activity.showLoadFailure();
			
	}

	/**
	 * The page is reset and both lists are replaced before loading, so old wait groups never mix
	 * with the new result.
	 */
	public final void onStartRefreshing() {
		activity.clearCurrentGroup();
		activity.clearCurrentChildren();
		activity.groups = new ArrayList<WaitGroup>();
		activity.allGroups = new  ArrayList<List<WaitRecord>>();
        activity.loadRecords();
	}
	
}
