/*
 * Click handler that wipes the signature drawn on the consumption-result page by calling
 * clear(true) on its signatureView.
 */
package com.calvivan.wft.activity;

import android.view.View;

/**
 * 清除签字内容
 */
final class ConsumptionClearListener
	implements View.OnClickListener
{
	final ConsumptionResultActivity activity;
	ConsumptionClearListener(final ConsumptionResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.signatureView.clear(true);
	}
}
