/*
 * Checks that UserIdCommitActivity holds all three identity-card images: the front, the back and
 * the photo of the holder with the card. While any is missing it shows a toast naming the first
 * missing one. Once all three are present it has the activity build its signed parameters and then
 * starts a new ModifyUserTask for the activity.
 */
package com.calvivan.wft.setting.fragment;

import android.view.View;
import android.widget.Toast;

// Listens for the id-card / person photo submit button of UserIdCommitActivity
final class IdCardSubmitListener implements View.OnClickListener {
	final UserIdCommitActivity activity;
	
	IdCardSubmitListener(UserIdCommitActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// The checks run front, back, then the photo with the holder, so each click reports only
		// the first missing image.
		if (activity.faceImgData == null) {
			Toast.makeText(activity.getApplication(), "请上传身份证正面", Toast.LENGTH_SHORT).show();
		} else if (activity.backImgData == null) {
			Toast.makeText(activity.getApplication(), "请上传身份证背面", Toast.LENGTH_SHORT).show();
		} else if (activity.personImgData == null) {
			Toast.makeText(activity.getApplication(), "请上传身份证与本人合影", Toast.LENGTH_SHORT).show();
		} else {
			// The parameters are built on the activity before the upload task is created.
			UserIdCommitActivity.buildSignedParams(activity);
			// Clearing any earlier reference means the null check below always passes, so every
			// complete click starts a new task.
			if (activity.uploadTask != null) {
				activity.uploadTask = null;
			}
			if (activity.uploadTask == null) {
				activity.uploadTask = new ModifyUserTask(activity, activity);
				activity.uploadTask.execute();
			}
		}
		
	}

}
