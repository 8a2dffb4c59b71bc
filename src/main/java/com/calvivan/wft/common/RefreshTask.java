/*
 * Slides a RefreshableView's header down to margin 0 in 20-pixel steps, then switches the view to
 * refreshing and notifies its listener.
 */
package com.calvivan.wft.common;

import android.os.AsyncTask;

final class RefreshTask extends AsyncTask<Object, Integer, Object> {

	final RefreshableView refreshView;
	RefreshTask(RefreshableView view) {
		refreshView = view;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		int topMargin = refreshView.headerParams.topMargin;
		while (true) {
			topMargin = topMargin - 20;
			// From margin 50 the steps are 30 and 10, and then -10 is clamped to 0; a margin at or
			// below 20 goes straight to 0.
			if (topMargin <= 0) {
				topMargin = 0;
				break;
			}
			publishProgress(topMargin);
			RefreshableView.sleep();
		}
		refreshView.state = RefreshableView.STATUS_REFRESHING;
		publishProgress(0);
		// onStartRefreshing is called here on the background thread; onRefresh runs on the UI
		// thread after this method returns.
		if (refreshView.listener != null) {
			refreshView.listener.onStartRefreshing();
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (refreshView.listener != null) {
			refreshView.listener.onRefresh();
		}
	}

	@Override
	protected final void onProgressUpdate(Integer... topMargin) {
		refreshView.updateHeaderView();
		refreshView.headerParams.topMargin = topMargin[0];
		refreshView.headerView.setLayoutParams(refreshView.headerParams);
	}

}
