/*
 * Reloads order inquiry results for the filter in Constants.selectedIndex, sharing groups,
 * childLists, orderAdapter and orderInquiryTask with the activity. After loading, it resets the
 * expand arrow, closes an open popup and retitles the screen. It then binds a new adapter over the
 * freshly filled lists, expands every group and releases orderInquiryTask.
 */
package com.calvivan.wft.activity;

import android.content.Context;

import com.calvivan.wft.R;
import com.calvivan.wft.common.LoadingTask;
import com.calvivan.wft.config.Constants;
import com.calvivan.wft.order.OrderExpandableAdapter;
import com.calvivan.wft.order.OrderItem;
import com.calvivan.wft.order.OrderSummary;

import java.util.ArrayList;
import java.util.List;

/**
 * Reloads the orders. Reset runs on the UI thread, loadOrders runs in the background, and binding
 * happens back on the UI thread.
 */
final class NewOrderInquiryLoadTask extends LoadingTask{
	final NewOrderInquiryActivity activity;
	
	   public NewOrderInquiryLoadTask(NewOrderInquiryActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	    protected final void onPreExecute() {
	        super.onPreExecute();
	        NewOrderInquiryActivity.clearCurrentGroup(activity);
	        NewOrderInquiryActivity.clearOrders(activity);
	        activity.groups = new ArrayList<OrderSummary>();
	        activity.childLists = new ArrayList<List<OrderItem>>();
	    }

	    @Override
	    protected final Object doInBackground(Object ... params) {
	    	NewOrderInquiryActivity.loadOrders(activity);
	        return super.doInBackground(params);
	    }

	    @Override
	    protected final void onPostExecute(Object result) {
	    	/*
	    	 * 任务执行完成后，重置扩展箭头图片
	    	 */
	    	activity.expandArrow.setBackgroundResource(R.drawable.expand_arrow_down);
	    	// The title changes only when the popup was open, using orderInquiryTitles at
	    	// selectedIndex, so that array needs an entry for every filter row.
	    	if (activity.popupWindow != null) {
				NewOrderInquiryActivity.dismissPopupWindow(activity);
				//点击具体查询条件后，更换title
				activity.titleText.setText(activity.getString(Constants
							.orderInquiryTitles[Constants.selectedIndex]));
			}
	    	activity.orderAdapter = new OrderExpandableAdapter(activity, 
					activity.groups, activity.childLists);
			activity.orderExpandableList.setAdapter(activity.orderAdapter);
			NewOrderInquiryActivity.expandAllGroups(activity);
			
	        // Clearing orderInquiryTask lets the next filter pick start a new task.
	        activity.orderInquiryTask = null;
	        NewOrderInquiryActivity.checkServerReachable(activity);
	        super.onPostExecute(result);
	    }
	}
