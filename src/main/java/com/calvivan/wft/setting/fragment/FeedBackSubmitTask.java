package com.calvivan.wft.setting.fragment;

import android.content.Context;

import com.calvivan.wft.common.LoadingTask;

final class FeedBackSubmitTask extends LoadingTask {
	final FeedBackActivity activity;

	public FeedBackSubmitTask(FeedBackActivity activity, Context context) {
		super(context);

		this.activity = activity;
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}

	protected final Object doInBackground(Object... params) {
		activity.submitFeedBack();
		return super.doInBackground(params);
	}

	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		activity.submitTask = null;
		// The feedback list opens only on an exact "ok" status. Other results leave the screen as it
		// is.
		if ("ok".equals(activity.submitStatus)) {
			activity.openMyFeedBack();
		}
	}
}
