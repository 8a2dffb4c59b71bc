/*
 * Lists the order-inquiry styles for a popup: one row per entry in Constants.orderInquiryIcons,
 * each with the icon and title at the same position of two parallel arrays. A check mark appears
 * only on the row whose position equals the selectedIndex given at construction.
 */
package com.calvivan.wft.order;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvivan.wft.R;
import com.calvivan.wft.config.Constants;

public final class OrderStyleAdapter extends BaseAdapter {

	private int selectedIndex = 0;

	private LayoutInflater inflater;

	private Activity activity;

	public OrderStyleAdapter(final Activity activity, final int selectedIndex) {
		this.activity = activity;
		this.selectedIndex = selectedIndex;
		this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		// orderInquiryTitles must be at least this long, or getView throws for the extra
		// positions.
		return Constants.orderInquiryIcons.length;
	}

	@Override
	public final Object getItem(final int position) {
		// The item is just its position, boxed as an Integer.
		return position;
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.order_style_popwin_item, null);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.popwin_item_img);
		TextView hint = (TextView) convertView.findViewById(R.id.popwin_text_hint);
		icon.setImageDrawable(this.activity.getResources().getDrawable(Constants.orderInquiryIcons[position]));
		hint.setText(this.activity.getString(Constants.orderInquiryTitles[position]));
		ImageView select = (ImageView) convertView.findViewById(R.id.item_select_symbol);
		// Both branches are needed because a recycled row may still show the mark from another
		// position.
		if (selectedIndex == position) {
			select.setVisibility(View.VISIBLE);
		} else {
			select.setVisibility(View.GONE);
		}
		return convertView;
	}

}
