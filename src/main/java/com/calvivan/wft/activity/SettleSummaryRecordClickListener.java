/*
 * Opens SummaryRecordActivity from the settlement summary's record row with the push_right
 * transition, leaving the summary screen open underneath since finish is never called.
 */
package com.calvivan.wft.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.calvivan.wft.R;
import com.calvivan.wft.summary.SummaryRecordActivity;

final class SettleSummaryRecordClickListener implements OnClickListener{
	final SettleSummaryActivity activity;
	
	SettleSummaryRecordClickListener(SettleSummaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, SummaryRecordActivity.class));
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
