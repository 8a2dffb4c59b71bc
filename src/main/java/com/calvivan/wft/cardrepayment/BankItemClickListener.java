/*
 * Opens the amount step for a saved card when a row in the saved-card list is tapped. The tapped
 * position is used directly as an index into the activity's cardRepays array, so the list rows
 * must appear in the same order as that array. The card's bank code, number, bank name and holder
 * name are passed on as extras.
 */
package com.calvivan.wft.cardrepayment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calvivan.wft.R;

final class BankItemClickListener implements AdapterView.OnItemClickListener {

	final CardRepayZeroActivity activity;
	
	BankItemClickListener(CardRepayZeroActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Intent nextIntent = new Intent(activity, CardRepaymentSecondActivity.class);

		nextIntent.putExtra("bank_code", activity.cardRepays[position].bankCode);
		nextIntent.putExtra("card_no", activity.cardRepays[position].cardNo);
		nextIntent.putExtra("bank_name", activity.cardRepays[position].bankName);
		// Only this path sends real_name, and the amount step uses it to prefill the holder name
		// field when it is not null.
		nextIntent.putExtra("real_name", activity.cardRepays[position].realName);

		activity.startActivity(nextIntent);

		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
