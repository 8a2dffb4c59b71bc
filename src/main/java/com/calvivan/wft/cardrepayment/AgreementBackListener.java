/*
 * Click handler for the agreement screen's button: it finishes that activity, then sets the
 * back_right transition used when leaving the screen.
 */
package com.calvivan.wft.cardrepayment;

import android.view.View;

import com.calvivan.wft.R;

final class AgreementBackListener implements View.OnClickListener {

	final CardRepayAgreeMentActivity activity;
	
	AgreementBackListener(CardRepayAgreeMentActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		activity.finish();
		activity.overridePendingTransition(R.anim.back_right_in, R.anim.back_right_out);

	}

}
