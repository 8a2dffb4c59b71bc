package com.calvivan.wft.card2card;

import android.view.View;

import com.calvivan.wft.common.PhoneDialog;

/**
 * Opens a new phone dialog on each click; phoneDialog keeps the newest one so the confirm listener
 * can dismiss it.
 */
final class Card2CardThirdDialogListener implements View.OnClickListener {
	
	final Card2CardThirdActivity activity;

	Card2CardThirdDialogListener(Card2CardThirdActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.phoneDialog = new PhoneDialog(activity, activity.orderCallback);
		// Touching outside does not close the dialog; only its own buttons do.
		activity.phoneDialog.setCanceledOnTouchOutside(false);

		activity.phoneDialog.show();
	}
}
