package com.calvivan.wft.summary;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.List;

final class ChildClickListener implements ExpandableListView.OnChildClickListener{

	final SummaryRecordActivity activity;
	
	ChildClickListener(SummaryRecordActivity activity){
		this.activity = activity;
	}
	
	/**
	 * Opens the tapped record's detail. Returns false, so the click is not consumed and the list
	 * keeps its default handling.
	 */
	public final boolean onChildClick(ExpandableListView parent, View view,
			int groupPosition, int childPosition, long id) {
		Intent intent = new Intent(activity, SummaryRecordDetailActivity.class);
		intent.putExtra("mSummaryRecordVO", (SettlementRecord) ((List) activity.childLists.get(groupPosition)).get(childPosition));
		activity.startActivity(intent);
        return false;
	}
}
