package com.calvivan.wft.summary;

import android.content.Context;

import com.calvivan.wft.common.LoadingTask;

final class RecordLoadTask extends LoadingTask {

	final SummaryRecordActivity activity;
	
	public RecordLoadTask(SummaryRecordActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	
	protected final Object doInBackground(Object... params) {
		activity.loadRecords();
		return super.doInBackground(params);
	}
	
	/**
	 * Binds the lists filled in the background and expands the groups. Unlike the wait task, the
	 * load task reference is not cleared first.
	 */
	@Override
	protected void onPostExecute(Object result) {
		 
		 	activity.adapter = new RecordExpandableAdapter(activity
         	, activity.groups, activity.childLists);
		 	activity.expandableList.setAdapter(activity.adapter);
		 	activity.showGroups();
		 	activity.showLoadFailure();
		 	super.onPostExecute(result);
	}
	
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

}
