/*
 * Click handler for the agreement screen's back control: it finishes that activity and then swaps
 * in the slide-back animation pair for the exit.
 */
package com.calvivan.wft.card2card;

import android.view.View;

import com.calvivan.wft.R;

final class AgreementBackClickListener implements View.OnClickListener {
	final Card2CardAgreeMentActivity agreementActivity;
	
 	AgreementBackClickListener(Card2CardAgreeMentActivity activity) {
 		agreementActivity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		agreementActivity.finish();
		agreementActivity.overridePendingTransition(R.anim.back_right_in, R.anim.back_right_out);
	}	
}
