/*
 * Opens SummaryApplyActivity when the apply row of the settlement summary is tapped, using the
 * push_right slide. The summary screen stays on the back stack because it is not finished.
 */
package com.calvivan.wft.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.calvivan.wft.R;
import com.calvivan.wft.summary.SummaryApplyActivity;

final class SettleSummaryApplyClickListener implements OnClickListener{
	final SettleSummaryActivity activity;
	
	SettleSummaryApplyClickListener(SettleSummaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, SummaryApplyActivity.class));
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
