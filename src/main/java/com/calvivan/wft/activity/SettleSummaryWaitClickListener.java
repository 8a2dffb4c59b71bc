/*
 * Starts SummaryWaitActivity when the wait row is tapped. The push_right animation is set right
 * after startActivity so that it applies to that transition, and the summary stays running.
 */
package com.calvivan.wft.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.calvivan.wft.R;
import com.calvivan.wft.summary.SummaryWaitActivity;

final class SettleSummaryWaitClickListener implements OnClickListener{
	final SettleSummaryActivity activity;
	
	SettleSummaryWaitClickListener(SettleSummaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, SummaryWaitActivity.class));
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
