package com.calvivan.wft.setting.fragment;

import android.view.View;

final class FeedBackRefreshListener implements View.OnClickListener {
	final FeedBackActivity activity;

	FeedBackRefreshListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only delegates; the activity opens the feedback list.
	 */
	public final void onClick(View v) {
		activity.openMyFeedBack();
	}
}
