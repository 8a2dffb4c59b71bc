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
		NewOrderInquiryActivity.checkServerReachable(activity);
		// The adapter is rebuilt rather than notified, because onStartRefreshing swaps groups and
		// groupQueue for new lists.
		activity.orderAdapter = new OrderExpandableAdapter(activity, 
				activity.groups, activity.groupQueue);
		activity.orderExpandableList.setAdapter(activity.orderAdapter);
		
		NewOrderInquiryActivity.expandAllGroups(activity);
		activity.refreshView.completeRefresh();
	}
	
	@Override
	public final void onStartRefreshing() {
		NewOrderInquiryActivity.clearCurrentGroup(activity);
		NewOrderInquiryActivity.clearOrders(activity);
		activity.groups = new ArrayList<String>();
		activity.groupQueue = new ArrayList<List<OrderItem>>();
		NewOrderInquiryActivity.loadOrders(activity);
	}
}
