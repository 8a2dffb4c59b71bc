package com.calvivan.wft.activity;

import com.calvivan.wft.common.RefreshListener;
import com.calvivan.wft.order.OrderExpandableAdapter;
import com.calvivan.wft.order.OrderItem;

import java.util.ArrayList;
import java.util.List;

final class NewOrderInquiryLoadCallback implements RefreshListener{
	final NewOrderInquiryActivity activity;
	
	NewOrderInquiryLoadCallback(NewOrderInquiryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onRefresh() {
		NewOrderInquiryActivity.access$1700(activity);
		// The adapter is rebuilt rather than notified, because onStartRefreshing swaps groups and
		// groupQueue for new lists.
		activity.orderAdapter = new OrderExpandableAdapter(activity, 
				activity.groups, activity.groupQueue);
		activity.orderExpandableList.setAdapter(activity.orderAdapter);
		
		NewOrderInquiryActivity.access$2100(activity);
		activity.refreshView.onRefreshComplete();
	}
	
	@Override
	public final void onStartRefreshing() {
		NewOrderInquiryActivity.access$2300(activity);
		NewOrderInquiryActivity.access$2400(activity);
		activity.groups = new ArrayList<String>();
		activity.groupQueue = new ArrayList<List<OrderItem>>();
		NewOrderInquiryActivity.access$2500(activity);
	}
}
