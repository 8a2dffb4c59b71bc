/*
 * Click listener holding a Card2CardSecondActivity. It ignores which view was clicked, so one
 * instance can serve several views.
 */
package com.calvivan.wft.card2card;

import android.view.View;

final class Card2CardSecondClickListener implements View.OnClickListener {

	final Card2CardSecondActivity activity;

	Card2CardSecondClickListener(Card2CardSecondActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		// Every click delegates to the activity's openPlaceSelect.
		activity.openPlaceSelect();
	}
}
