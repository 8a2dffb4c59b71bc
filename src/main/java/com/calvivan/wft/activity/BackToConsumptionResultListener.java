/*
 * Click handler that asks the consumption-result page to capture its signature, then closes the
 * page with the back animation.
 */
package com.calvivan.wft.activity;

import android.view.View;

import com.calvivan.wft.R;

/**
 * 关闭页面并播放返回动画
 */
final class BackToConsumptionResultListener
	implements View.OnClickListener
{
	final ConsumptionResultActivity activity;
	BackToConsumptionResultListener(final ConsumptionResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// The signature is captured first, before the activity is asked to finish.
		activity.captureSignature();
		activity.finish();
		activity.overridePendingTransition(R.anim.back_right_in, R.anim.back_right_out);
	}
}
