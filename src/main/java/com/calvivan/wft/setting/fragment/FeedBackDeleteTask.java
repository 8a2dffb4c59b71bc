package com.calvivan.wft.setting.fragment;

import android.os.AsyncTask;

final class FeedBackDeleteTask extends AsyncTask {
	final MyFeedBackActivity activity;

	FeedBackDeleteTask(MyFeedBackActivity activity) {
		this.activity = activity;
	}

	protected final Object doInBackground(Object... params) {
		// 执行删除请求
		activity.deleteFeedBack();

		return null;
	}

	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		// The local item is removed only after the server reports "ok", using the position stored
		// at long press. The adapter is then rebuilt over the same list.
		if ("ok".equals(activity.deleteStatus)) {
			// 删除成功则刷新列表
			activity.feedbackItems.remove(activity.selectedPosition);
			activity.selectedId = null;
			activity.clearDeleteStatus();
			activity.adapter = new FeedBackAdapter(activity,
					activity.feedbackItems);
			activity.feedbackListView.setAdapter(activity.adapter);
			activity.updateEmptyView();
		}
	}
}
