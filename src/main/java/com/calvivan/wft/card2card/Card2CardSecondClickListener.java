package com.calvivan.wft.card2card;

import android.view.View;

final class Card2CardSecondClickListener implements View.OnClickListener {

	final Card2CardSecondActivity activity;

	Card2CardSecondClickListener(Card2CardSecondActivity card2cardsecondactivity) {
		activity = card2cardsecondactivity;
	}

	public final void onClick(View view) {
		// Every click delegates to the activity's openPlaceSelect.
		activity.openPlaceSelect();
	}
}
