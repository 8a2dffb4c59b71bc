/*
 * Records the tapped view's id on the activity, then opens a new image-choice dialog that outside
 * touches cannot close.
 */
package com.calvivan.wft.setting.fragment;

import android.view.View;

import com.calvivan.wft.common.SelectImageDialog;

final class UserIdCommitClickListener implements View.OnClickListener {
	final UserIdCommitActivity activity;

	UserIdCommitClickListener(UserIdCommitActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// Stored before the dialog is shown, so the id is in place while the dialog is in use.
		activity.selectedImageId = v.getId();
		// 点击后弹出选择对话框
		activity.selectImageDialog = new SelectImageDialog(activity, activity.selectImageListener);
		activity.selectImageDialog.setCanceledOnTouchOutside(false);
		activity.selectImageDialog.show();
		
	}
}
