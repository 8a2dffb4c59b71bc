package com.calvivan.wft.summary;

import android.view.View;
import android.widget.ExpandableListView;

final class ChildClickListener implements ExpandableListView.OnChildClickListener{

	final SummaryRecordActivity activity;
	
	ChildClickListener(SummaryRecordActivity listener){
		this.activity = listener;
	}
	
	/**
	 * Returns false, so the click is not consumed and the list keeps its default handling.
	 */
	public final boolean onChildClick(ExpandableListView parent, View view,
			int groupPosition, int childPosition, long id) {
        return false;
	}
}
