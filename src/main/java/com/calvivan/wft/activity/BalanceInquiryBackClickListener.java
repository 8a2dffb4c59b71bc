/*
 * Finishes the balance inquiry screen on a back tap and replaces its exit animation with the
 * back_right pair, which must come after finish to take effect.
 */
package com.calvivan.wft.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.calvivan.wft.R;

final class BalanceInquiryBackClickListener implements OnClickListener{
	final BalanceInquiryActivity activity;
	
	BalanceInquiryBackClickListener(BalanceInquiryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.back_right_in, R.anim.back_right_out);
	}
}
