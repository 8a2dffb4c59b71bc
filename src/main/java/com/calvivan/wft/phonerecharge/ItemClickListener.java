/*
 * Returns the tapped product from PhoneValueSelectActivity to its caller. The four string fields
 * of the product map at the clicked position are copied into a result Intent, and the result is
 * set with code 8. The activity then finishes with a slide-back animation.
 */
package com.calvivan.wft.phonerecharge;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calvivan.wft.R;

import java.util.Map;

final class ItemClickListener implements AdapterView.OnItemClickListener {

	final PhoneValueSelectActivity activity;

	ItemClickListener(PhoneValueSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Intent data = new Intent();

		// The list position indexes activity.products directly. Each map is expected to hold
		// String values under these four keys.
		data.putExtra("product_name", (String) ((Map) activity.products
				.get(position)).get("product_name"));
		data.putExtra("sell_price",
				(String) ((Map) activity.products.get(position)).get(
						"sell_price"));
		data.putExtra("product_id",
				(String) ((Map) activity.products.get(position)).get(
						"product_id"));
		data.putExtra("comm_face", (String) ((Map) activity.products
				.get(position)).get("comm_face"));

		activity.setResult(8, data);
		activity.finish();
		// overridePendingTransition takes effect when called right after finish(), which is why it
		// comes last.
		activity.overridePendingTransition(R.anim.back_right_in,
				R.anim.back_right_out);
	}
}
