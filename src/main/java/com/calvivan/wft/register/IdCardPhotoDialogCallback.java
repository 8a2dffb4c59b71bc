/*
 * Handles the buttons of IdCardActivity's image-source dialog, and each of the three handled
 * buttons first dismisses that dialog. Cancel stops there, the photo button hands off to the
 * activity's takePhoto, and the album button starts a gallery image picker whose result returns
 * under request code 2.
 */
package com.calvivan.wft.register;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.calvivan.wft.R;
import com.calvivan.wft.common.SelectImageListener;

/**
 * 拍照或者从相册中选择照片监听器
 */
final class IdCardPhotoDialogCallback implements SelectImageListener {
	final IdCardActivity activity;
	
	IdCardPhotoDialogCallback(final IdCardActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onViewClick(View view) {
		switch(view.getId()) {
		case R.id.dialog_button_cancel:
			activity.selectImageDialog.dismiss();
			break;
		case R.id.photograph_llt:
			activity.selectImageDialog.dismiss();
			IdCardActivity.takePhoto(activity);
			break;
		case R.id.album_llt:
			activity.selectImageDialog.dismiss();
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			activity.startActivityForResult(intent, 2);
			break;
		}
	}

}
