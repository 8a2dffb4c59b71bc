/*
 * Copies the typed feedback onto the activity and starts a new FeedBackSubmitTask; any previous
 * task reference is dropped first, so every click sends another request.
 */
package com.calvivan.wft.setting.fragment;

import android.view.View;

final class FeedBackSubmitListener implements View.OnClickListener {
	final FeedBackActivity activity;

	FeedBackSubmitListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.feedbackText = activity.feedbackEdit.getText().toString();

		if (activity.submitTask != null) {
			activity.submitTask = null;
		}

		if (activity.submitTask == null) {
			activity.submitTask = new FeedBackSubmitTask(activity, activity);
			activity.submitTask.execute();
		}
	}
}
