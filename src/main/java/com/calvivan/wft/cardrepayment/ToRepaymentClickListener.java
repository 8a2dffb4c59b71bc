/*
 * Click handler on the saved-card list screen that opens card-number entry for a new card with the
 * forward slide animation. It passes no extras, unlike the row click that goes straight to the
 * amount step.
 */
package com.calvivan.wft.cardrepayment;

import android.content.Intent;
import android.view.View;

import com.calvivan.wft.R;

final class ToRepaymentClickListener implements View.OnClickListener {

	final CardRepayZeroActivity activity;
	
	ToRepaymentClickListener(CardRepayZeroActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		Intent nextIntent = new Intent(activity, CardRepaymentActivity.class);

		activity.startActivity(nextIntent);

		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
