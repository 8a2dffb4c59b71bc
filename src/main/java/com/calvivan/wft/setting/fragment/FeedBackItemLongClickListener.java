/*
 * Long-pressing a feedback row stores its position on the activity and asks for confirmation; the
 * confirm listener later reads that position to pick the item to delete.
 */
package com.calvivan.wft.setting.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class FeedBackItemLongClickListener implements
		AdapterView.OnItemLongClickListener {
	final MyFeedBackLoadTask task;

	FeedBackItemLongClickListener(MyFeedBackLoadTask task) {
		this.task = task;
	}

	public final boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// 记录所要删除的项的位置
		task.activity.selectedPosition = position;
		// 弹出询问是否删除的对话框
		AlertDialog dialog = new AlertDialog.Builder(task.activity)
				.setTitle("确认删除").setMessage("确认删除此选项吗？")
				.setPositiveButton("确认", new FeedBackDeleteConfirmListener(this))
				.setNegativeButton("取消", new FeedBackDeleteCancelListener(this))
				.create();
		dialog.show();
		// Returning true consumes the long press, so no click event follows it.
		return true;
	}

}
