/*
 * Drives pull-to-refresh on the order inquiry screen. onStartRefreshing clears the old data, gives
 * groups and childLists fresh lists and loads orders into them. onRefresh then binds a new
 * adapter, expands every group and ends the refresh.
 */
package com.calvivan.wft.activity;

import com.calvivan.wft.common.RefreshListener;
import com.calvivan.wft.order.OrderExpandableAdapter;
import com.calvivan.wft.order.OrderItem;
import com.calvivan.wft.order.OrderSummary;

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
		// childLists for new lists.
		activity.orderAdapter = new OrderExpandableAdapter(activity, 
				activity.groups, activity.childLists);
		activity.orderExpandableList.setAdapter(activity.orderAdapter);
		
		NewOrderInquiryActivity.expandAllGroups(activity);
		// refreshView is told the refresh is finished only after the list has been rebound and
		// expanded.
		activity.refreshView.completeRefresh();
	}
	
	@Override
	public final void onStartRefreshing() {
		NewOrderInquiryActivity.clearCurrentGroup(activity);
		NewOrderInquiryActivity.clearOrders(activity);
		activity.groups = new ArrayList<OrderSummary>();
		activity.childLists = new ArrayList<List<OrderItem>>();
		NewOrderInquiryActivity.loadOrders(activity);
	}
}
