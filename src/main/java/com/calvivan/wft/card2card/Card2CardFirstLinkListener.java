/*
 * Routes clicks from Card2CardFirstActivity's links to its static helpers: fee_time_style_agree
 * shows bank support, agreement_text_link shows the agreement, and other ids do nothing.
 */
package com.calvivan.wft.card2card;

import android.view.View;

import com.calvivan.wft.R;

final class Card2CardFirstLinkListener implements View.OnClickListener {

	final Card2CardFirstActivity activity;

	Card2CardFirstLinkListener(Card2CardFirstActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		switch (view.getId()) {

		default:
			break;
		case R.id.fee_time_style_agree:
			Card2CardFirstActivity.showBankSupport(activity);
			break;

		case R.id.agreement_text_link:
			Card2CardFirstActivity.showAgreement(activity);
			break;
		}
	}
}
