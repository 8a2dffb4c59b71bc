/*
 * Confirms a feedback deletion: when the long-pressed position still indexes the list, it records
 * that item's id and starts a new FeedBackDeleteTask.
 */
package com.calvivan.wft.setting.fragment;

import android.content.DialogInterface;

final class FeedBackDeleteConfirmListener implements
		DialogInterface.OnClickListener {
	final FeedBackItemLongClickListener parent;

	FeedBackDeleteConfirmListener(FeedBackItemLongClickListener parent) {
		this.parent = parent;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// 确保所要删除的项存在
		if (parent.task.activity.feedbackItems.size() > parent.task.activity.selectedPosition) {
			// 获取反馈对象的id
			parent.task.activity.selectedId = ((FeedBackItem) parent.task.activity.feedbackItems
					.get(parent.task.activity.selectedPosition)).getId();
			// 执行删除请求
			if (parent.task.activity.deleteTask != null) {
				// The old reference is dropped, not cancelled, so each confirm starts a new task
				// even while one is running.
				parent.task.activity.deleteTask = null;
			}

			if (parent.task.activity.deleteTask == null) {
				parent.task.activity.deleteTask = new FeedBackDeleteTask(
						parent.task.activity);
				parent.task.activity.deleteTask.execute();
			}
		}
	}

}
