/*
 * Handles a pick in the inquiry filter list. It moves the selection marker from the old row to the
 * tapped one, stores the position in Constants.selectedIndex and starts a fresh
 * NewOrderInquiryLoadTask.
 */
package com.calvivan.wft.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.calvivan.wft.R;
import com.calvivan.wft.config.Constants;

final class NewOrderInquiryItemClickListener implements OnItemClickListener{
	final NewOrderInquiryActivity activity;
	
	NewOrderInquiryItemClickListener(NewOrderInquiryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// selectedIndex is an adapter position, so subtracting the first visible position gives
		// the child index. If the old row is scrolled off screen, getChildAt returns null and
		// nothing is hidden.
		int oldRow = Constants.selectedIndex - activity.styleListView.getFirstVisiblePosition();
		if (activity.styleListView.getChildAt(oldRow) != null) {
			activity.styleListView.getChildAt(oldRow)
				.findViewById(R.id.item_select_symbol).setVisibility(View.GONE);
		}
		
		Constants.selectedIndex = position;
		view.findViewById(R.id.item_select_symbol).setVisibility(View.VISIBLE);
		if (activity.orderInquiryTask != null) {
			activity.orderInquiryTask = null;
		}
		
		if (activity.orderInquiryTask == null) {
			activity.orderInquiryTask = new NewOrderInquiryLoadTask(activity, activity);
			activity.orderInquiryTask.execute();
		}
	}	
	
}
