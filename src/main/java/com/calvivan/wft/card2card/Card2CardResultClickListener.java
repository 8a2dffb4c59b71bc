package com.calvivan.wft.card2card;

import android.view.View;

final class Card2CardResultClickListener implements View.OnClickListener {
	
	final Card2CardResultActivity activity;

	Card2CardResultClickListener(Card2CardResultActivity card2cardresultactivity) {
		activity = card2cardresultactivity;
	}

	public final void onClick(View view) {
		// Any click on this view calls clearRegisterStack.
		activity.clearRegisterStack();
	}
}
