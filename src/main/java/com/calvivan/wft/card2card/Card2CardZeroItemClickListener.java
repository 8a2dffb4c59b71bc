/*
 * Opens Card2CardSecondActivity for a tapped history row. It sends that card's name, bank name,
 * bank code and card number under the same extra keys the first step uses, so a saved card goes
 * straight to the second step.
 */
package com.calvivan.wft.card2card;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calvivan.wft.R;

final class Card2CardZeroItemClickListener implements AdapterView.OnItemClickListener {
	
	final Card2CardZeroActivity activity;

	Card2CardZeroItemClickListener(Card2CardZeroActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView adapterview, View view, int position,
			long id) {
		// position indexes historyItems directly, so the list's rows must be in the same order as
		// that array.
		Intent intent = new Intent(activity,
				Card2CardSecondActivity.class);
		intent.putExtra("card_name",
				activity.historyItems[position].cardName);
		intent.putExtra("bank_name",
				activity.historyItems[position].bankName);
		intent.putExtra("bank_code",
				activity.historyItems[position].bankCode);
		intent.putExtra("confirm_cardno",
				activity.historyItems[position].confirmCardNo);
		activity.startActivity(intent);
		// Applies the same slide-in animation the first step uses.
		activity.overridePendingTransition(R.anim.push_right_in,
				R.anim.push_right_out);
	}
}
