/*
 * Stores the clicked view's id in pickTarget, so later image handling knows which picker was
 * tapped. Then it shows a new image-source dialog bound to selectImageListener that outside
 * touches cannot cancel.
 */
package com.calvivan.wft.register;

import android.view.View;

import com.calvivan.wft.common.SelectImageDialog;

/**
 * 选择照片方式监听器
 */
final class IdCardPhotoDialogListener implements View.OnClickListener {
	final IdCardActivity activity;
	
	IdCardPhotoDialogListener(final IdCardActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		activity.pickTarget = view.getId();
		activity.selectImageDialog = new SelectImageDialog(activity, activity.selectImageListener);
		activity.selectImageDialog.setCanceledOnTouchOutside(false);
		activity.selectImageDialog.show();
	}

}
