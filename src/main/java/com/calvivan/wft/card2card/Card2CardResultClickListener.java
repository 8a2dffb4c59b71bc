/*
 * Calls clearRegisterStack on the owning Card2CardResultActivity for a click on any view it is
 * attached to.
 */
package com.calvivan.wft.card2card;

import android.view.View;

final class Card2CardResultClickListener implements View.OnClickListener {
	
	final Card2CardResultActivity activity;

	Card2CardResultClickListener(Card2CardResultActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.clearRegisterStack();
	}
}
