/*
 * Button handler for PhoneRechargeResultActivity that calls its finishAllActivities on click.
 */
package com.calvivan.wft.phonerecharge;

import android.view.View;

final class ResultClickListener implements View.OnClickListener {

	final PhoneRechargeResultActivity activity;

	ResultClickListener(PhoneRechargeResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finishAllActivities();
	}
}
