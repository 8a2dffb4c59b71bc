/*
 * Loads the user's feedback list in the background, then builds an adapter over the activity's
 * list, binds it to the list view, refreshes the empty view and enables long-press deletion.
 */
package com.calvivan.wft.setting.fragment;

import android.content.Context;
import android.widget.ListView;

import com.calvivan.wft.R;
import com.calvivan.wft.common.LoadingTask;

final class MyFeedBackLoadTask extends LoadingTask {
	final MyFeedBackActivity activity;

	public MyFeedBackLoadTask(MyFeedBackActivity activity, Context context) {
		super(context);

		this.activity = activity;
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}

	protected final Object doInBackground(Object... params) {
		activity.loadFeedBackList();
		return super.doInBackground(params);
	}

	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		activity.clearLoadTask();

		activity.adapter = new FeedBackAdapter(activity,
				activity.feedbackItems);
		// The list view field is set here, after the load; the delete task later reads the same
		// field to reset the adapter.
		activity.feedbackListView = (ListView) activity
				.findViewById(R.id.my_feedback_lv);
		activity.feedbackListView.setAdapter(activity.adapter);
		activity.updateEmptyView();

		// 添加长按条目删除功能
		activity.feedbackListView
				.setOnItemLongClickListener(new FeedBackItemLongClickListener(
						this));
	}
}
