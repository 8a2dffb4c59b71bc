/*
 * Adapter that renders each product map in items as a row showing its product_name and sell_price.
 * The row count is the list's current size. getItem and getItemId both return the position rather
 * than the map.
 */
package com.calvivan.wft.phonerecharge;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvivan.wft.R;

import java.util.List;
import java.util.Map;

public final class ProductAdapter extends BaseAdapter {

	List items = null;

	private Activity context;

	private LayoutInflater inflater;

	public ProductAdapter(Activity context, List items) {
		this.context = context;
		this.items = items;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		// items must be non-null. The count reads its size on every call, so entries added later
		// show up once the adapter is notified.
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new row view is inflated on every call.
		View view = inflater.inflate(R.layout.phone_values_item, null);

		TextView nameText = (TextView) view
				.findViewById(R.id.phone_recharge_name);
		TextView priceText = (TextView) view
				.findViewById(R.id.phone_values_sell);
		// Both values are cast to String, so each map must hold strings under these keys. A
		// missing key yields null, which TextView shows as empty text.
		nameText.setText((String) ((Map) items.get(position))
				.get("product_name"));
		priceText.setText((String) ((Map) items.get(position))
				.get("sell_price"));

		return view;
	}

}
