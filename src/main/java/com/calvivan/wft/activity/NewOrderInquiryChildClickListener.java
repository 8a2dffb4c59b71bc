package com.calvivan.wft.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;

import com.calvivan.wft.order.OrderItem;

import java.util.List;

final class NewOrderInquiryChildClickListener implements OnChildClickListener{
	final NewOrderInquiryActivity activity;
	
	NewOrderInquiryChildClickListener(NewOrderInquiryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition, 
    		int childPosition, long id) {
		// childLists is indexed by group, then by child, so it must stay aligned with the adapter.
		// Returning false leaves the click unconsumed.
		NewOrderInquiryActivity.openOrderDetail(activity, (OrderItem) ((List) activity.childLists.get(groupPosition)).get(childPosition));
        return false;
	}
	
}
