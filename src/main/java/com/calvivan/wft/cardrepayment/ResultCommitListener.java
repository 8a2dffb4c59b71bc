/*
 * Click handler for the result screen's button. It calls finishAllActivities, which closes every
 * activity tracked in the application's register list.
 */
package com.calvivan.wft.cardrepayment;

import android.view.View;

final class ResultCommitListener implements View.OnClickListener {

	final CardRepayResultActivity activity;
	
	ResultCommitListener(CardRepayResultActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		activity.finishAllActivities();
	}
}
