/*
 * Feeds an ExpandableListView from two parallel lists: groups holds one OrderSummary per row
 * group, and children holds, at the same index, the list of OrderItem rows under it. Group rows
 * show the formatted month, income, spend and an arrow that follows the expanded state. Child rows
 * show the product name, date text, a payment label and an amount chosen by status. Both row
 * builders reuse a view handed back by the list and inflate one only when none is given.
 */
package com.calvivan.wft.order;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvivan.wft.R;
import com.calvivan.wft.common.AppUtils;

import java.util.List;

/**
 * Expandable list adapter showing order items grouped by month.
 */
public final class OrderExpandableAdapter extends BaseExpandableListAdapter {

	private List groups = null;

	/**
	 * Must have an entry for every group index, each a List whose elements are OrderItem.
	 */
	private List children = null;

	private LayoutInflater inflater = null;

	public OrderExpandableAdapter(final Activity activity, final List groups, final List children) {

		this.groups = groups;
		this.children = children;
		this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final Object getChild(final int groupPosition, final int childPosition) {
		return ((List) children.get(groupPosition)).get(childPosition);
	}

	@Override
	public final long getChildId(final int groupPosition, final int childPosition) {
		// Ids are positions within the group, so the same id repeats across groups.
		return childPosition;
	}

	@Override
	public final View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, final View view, final ViewGroup parent) {

		View retval = view;
		if (retval == null) {
			retval = inflater.inflate(R.layout.wft_order_expand_child, null);
		}
		TextView temp = (TextView) retval.findViewById(R.id.order_result_name);
		temp.setText(((OrderItem) ((List) children.get(groupPosition)).get(childPosition)).getProductName());
		// The amount view is looked up before temp is reused for the date and status views.
		TextView money = (TextView) retval.findViewById(R.id.order_money);
		temp = (TextView) retval.findViewById(R.id.order_data_text);
		temp.setText(((OrderItem) ((List) children.get(groupPosition)).get(childPosition)).getDataText());
		temp = (TextView) retval.findViewById(R.id.order_money_status);
		// Status "1" shows a gray 已支付 with paidAmount, and "0" a red 未支付 with productPrice; any
		// other value, null included, sets neither, so a reused row keeps its previous label and
		// amount.
		if ("1".equals(((OrderItem) ((List) children.get(groupPosition)).get(childPosition)).getStatus())) {
			temp.setTextColor(Color.GRAY);
			temp.setText("已支付");
			money.setText(((OrderItem) ((List) children.get(groupPosition)).get(childPosition)).getPaidAmount());
		} else if ("0".equals(((OrderItem) ((List) children.get(groupPosition)).get(childPosition)).getStatus())) {
			temp.setTextColor(Color.RED);
			temp.setText("未支付");
			money.setText(((OrderItem) ((List) children.get(groupPosition)).get(childPosition)).getProductPrice());
		}
		return retval;
	}

	@Override
	public final int getChildrenCount(final int groupPosition) {
		return ((List) children.get(groupPosition)).size();
	}

	@Override
	public final Object getGroup(final int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public final int getGroupCount() {
		return groups.size();
	}

	@Override
	public final long getGroupId(final int groupPosition) {
		return groupPosition;
	}

	@Override
	public final View getGroupView(final int groupPosition, final boolean isExpanded, final View view, final ViewGroup parent) {
		View retval = view;
		if (retval == null) {
			retval = inflater.inflate(R.layout.wft_order_expand_groups, null);
		}
		TextView temp = null;
		temp = (TextView) retval.findViewById(R.id.order_detail_months);
		// The month string must be a decimal integer: for example "3" becomes 3 before
		// AppUtils.formatMonth, while a non-numeric value makes Integer.valueOf throw
		// NumberFormatException.
		temp.setText(AppUtils.formatMonth(Integer.valueOf(((OrderSummary) groups.get(groupPosition)).getMonth()).intValue()));

		temp = (TextView) retval.findViewById(R.id.order_detail_income_values);
		temp.setText(((OrderSummary) groups.get(groupPosition)).getIncome());

		temp = (TextView) retval.findViewById(R.id.order_detail_spend_values);
		temp.setText(((OrderSummary) groups.get(groupPosition)).getSpend());

		ImageView arrow = (ImageView) retval.findViewById(R.id.expand_arrow);

		// The arrow follows the group's open state.
		if (isExpanded) {
			arrow.setBackgroundResource(R.drawable.expanded_arrow);
		} else {
			arrow.setBackgroundResource(R.drawable.unexpanded_arrow);
		}

		return retval;
	}

	@Override
	public final boolean hasStableIds() {
		return true;
	}

	@Override
	public final boolean isChildSelectable(final int groupPosition, final int childPosition) {
		// Returning true lets clicks on child rows reach the list's child click handling.
		return true;
	}
}
