/*
 * Slides a RefreshableView's header back up to its hidden position. doInBackground raises the top
 * margin by 20 pixels every 10 ms, onProgressUpdate applies each step on the UI thread, and
 * onPostExecute applies the final margin and marks the view finished.
 */
package com.calvivan.wft.common;

import android.os.AsyncTask;

final class RefreshBackTask extends AsyncTask<Object, Integer, Object> {

	final RefreshableView refreshView;

	RefreshBackTask(RefreshableView view) {
		refreshView = view;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		int topMargin = refreshView.headerParams.topMargin;
		while (true) {
			topMargin = topMargin - 20;
			// From margin 30 with hiddenTopMargin -100, the steps 10, -10 and so on to -90 are
			// published, and then -110 is clamped to -100.
			if (topMargin <= refreshView.hiddenTopMargin) {
				topMargin = refreshView.hiddenTopMargin;
				break;
			}
			publishProgress(topMargin);
			RefreshableView.sleep();
		}
		return topMargin;
	}

	@Override
	protected final void onPostExecute(Object result) {
		Integer topMargin = (Integer) result;
		refreshView.headerParams.topMargin = topMargin;
		refreshView.headerView.setLayoutParams(refreshView.headerParams);
		refreshView.state = RefreshableView.STATUS_REFRESH_FINISHED;
	}

	@Override
	protected final void onProgressUpdate(Integer... topMargin) {
		refreshView.headerParams.topMargin = topMargin[0];
		refreshView.headerView.setLayoutParams(refreshView.headerParams);
	}

}
