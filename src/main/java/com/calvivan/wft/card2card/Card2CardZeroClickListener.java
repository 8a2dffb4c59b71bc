/*
 * Click listener holding a Card2CardZeroActivity. Each click is passed on to that activity
 * whatever the clicked view is.
 */
package com.calvivan.wft.card2card;

import android.view.View;

final class Card2CardZeroClickListener implements View.OnClickListener {
	
	final Card2CardZeroActivity activity;

	Card2CardZeroClickListener(Card2CardZeroActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		// Every click delegates to the activity's openFirstStep.
		activity.openFirstStep();
	}
}
