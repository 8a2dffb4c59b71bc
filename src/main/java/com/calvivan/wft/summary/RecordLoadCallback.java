/*
 * Drives refreshes of the settlement record screen. Starting a refresh clears the current entries,
 * installs new empty group and child lists and calls loadRecords. Finishing a refresh binds a new
 * RecordExpandableAdapter over whatever lists the activity then holds, shows the groups and ends
 * the refresh on refreshView.
 */
package com.calvivan.wft.summary;

import com.calvivan.wft.common.RefreshListener;

import java.util.ArrayList;
import java.util.List;

final class RecordLoadCallback implements RefreshListener{

	final SummaryRecordActivity activity;
	
	RecordLoadCallback(SummaryRecordActivity activity){
		this.activity = activity;
	}
	
	
	public final void onRefresh() {
		activity.adapter = new RecordExpandableAdapter(activity
	                	, activity.groups, activity.childLists);
         activity.expandableList.setAdapter(activity.adapter);
         activity.showGroups();
         activity.refreshView.completeRefresh();
         activity.showLoadFailure();
			
	}

	public final void onStartRefreshing() {
		activity.clearCurrentGroup();
		activity.clearCurrentChildren();
		activity.groups = new ArrayList<RecordGroup>();
		activity.childLists = new  ArrayList<List<SettlementRecord>>();
        activity.loadRecords();
	}
	
}
