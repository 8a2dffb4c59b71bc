package com.calvivan.wft.setting.fragment;

import android.view.View;

final class MyFeedBackRefreshListener implements View.OnClickListener {
	final MyFeedBackActivity activity;

	MyFeedBackRefreshListener(MyFeedBackActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only delegates; the activity opens the feedback screen.
	 */
	public final void onClick(View v) {
		activity.openFeedBack();
	}
}
