package com.calvivan.wft.setting.fragment;

import android.os.AsyncTask;

final class FeedBackDeleteTask extends AsyncTask {
	final MyFeedBackActivity activity;
	// 确认删除时的条目，请求返回前的长按不会改变它
	final Object item;

	FeedBackDeleteTask(MyFeedBackActivity activity) {
		this.activity = activity;
		this.item = activity.feedbackItems.get(activity.selectedPosition);
	}

	protected final Object doInBackground(Object... params) {
		// 执行删除请求
		activity.deleteFeedBack();

		return null;
	}

	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		// The local item is removed only after the server reports "ok": the item confirmed when this
		// task was made. The adapter is then rebuilt over the same list.
		if ("ok".equals(activity.deleteStatus)) {
			// 删除成功则刷新列表
			activity.feedbackItems.remove(item);
			activity.selectedId = null;
			activity.clearDeleteStatus();
			activity.adapter = new FeedBackAdapter(activity,
					activity.feedbackItems);
			activity.feedbackListView.setAdapter(activity.adapter);
			activity.updateEmptyView();
		}
	}
}
