/*
 * Returns the tapped bank to the calling screen and closes the list, with result code 4. The icon
 * and name are read from Constants.bankIcons and bankNames at the row position, so both arrays
 * must follow the list's order.
 */
package com.calvivan.wft.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.calvivan.wft.R;
import com.calvivan.wft.config.Constants;

final class BankSelectItemClickListener implements OnItemClickListener{
	final BankSelectActivity activity;
	
	BankSelectItemClickListener(BankSelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.putExtra("ItemImage", Constants.bankIcons[position]);
		intent.putExtra("ItemText", Constants.bankNames[position]);
		// BankId is one-based, so the first row yields 1.
		intent.putExtra("BankId", position + 1);
		activity.setResult(4, intent);
		activity.finish();
		activity.overridePendingTransition(R.anim.back_right_in,
				R.anim.back_right_out);
	}
}
