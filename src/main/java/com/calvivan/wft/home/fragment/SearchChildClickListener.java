/*
 * Opens the order detail screen for a tapped order in the month-grouped search results, passing
 * the tapped order as an extra.
 */
package com.calvivan.wft.home.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;

import com.calvivan.wft.R;
import com.calvivan.wft.activity.OrderDetailActivity;
import com.calvivan.wft.order.OrderItem;

import java.util.List;

final class SearchChildClickListener implements OnChildClickListener{
	final SearchFragment fragment;
	SearchChildClickListener(SearchFragment fragment) {this.fragment = fragment;}
	@Override
	public final boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// childLists runs parallel to the group list, with one inner list per month, so the group
		// position and the child position index straight into it.
		if (fragment.childLists != null && fragment.childLists.size() > 0) {
			Intent intent = new Intent(fragment.activity, OrderDetailActivity.class);
			intent.putExtra("mOrderElementVO",
					(OrderItem) ((List) fragment.childLists.get(groupPosition))
							.get(childPosition));
			fragment.activity.startActivity(intent);
			fragment.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		// Returning false leaves the event to the list's default handling as well.
		return false;
	}
}
