/*
 * Click handler that closes the collect-result page and swaps in the back_right_in and
 * back_right_out transition.
 */
package com.calvivan.wft.activity;

import android.view.View;

import com.calvivan.wft.R;

/**
 * 关闭页面并播放返回动画
 */
final class BackToCollectResultListener implements View.OnClickListener {

	final CollectResultActivity activity;

	BackToCollectResultListener(final CollectResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
		// This runs after finish() so the pair of back animations replaces the default exit
		// transition.
		activity.overridePendingTransition(R.anim.back_right_in, R.anim.back_right_out);
	}
}
