/*
 * Handles the three buttons of the activity's image-source dialog, and each one first dismisses
 * the dialog. The album button opens the system image picker, the photograph button hands off to
 * the activity's takePhoto, and cancel does nothing more.
 */
package com.calvivan.wft.setting.fragment;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.calvivan.wft.R;
import com.calvivan.wft.common.SelectImageListener;

// Handles the buttons of the photo source dialog shown by UserIdCommitActivity
final class PhotoSourceListener implements SelectImageListener {
	final UserIdCommitActivity activity;
	
	PhotoSourceListener(UserIdCommitActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onViewClick(View v) {
		// An id other than these three buttons falls through and leaves the dialog open.
		switch (v.getId()) {
		case R.id.album_llt:// choose from album
			activity.selectImageDialog.dismiss();
	        Intent intent = new Intent(Intent.ACTION_PICK, null);
	        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
	        // The picked image comes back to the activity's onActivityResult under request code 2.
	        activity.startActivityForResult(intent, 2);
			break;

		case R.id.photograph_llt:// take a photo
			activity.selectImageDialog.dismiss();
			UserIdCommitActivity.takePhoto(activity);
			break;

		case R.id.dialog_button_cancel:// dismiss the dialog
			activity.selectImageDialog.dismiss();
			break;
		}
	}			
}
