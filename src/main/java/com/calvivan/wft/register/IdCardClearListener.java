/*
 * Empties either the real-name input or the ID-number input of IdCardActivity and hides that
 * field's clear icon, choosing by the id of the clicked icon.
 */
package com.calvivan.wft.register;

import android.view.View;

import com.calvivan.wft.R;
import com.calvivan.wft.common.ViewVisibilityWatcher;

/**
 * 实名信息清除监听器
 */
final class IdCardClearListener implements View.OnClickListener {
	final IdCardActivity activity;
	
	IdCardClearListener(final IdCardActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		switch(view.getId()) {
		case R.id.user_real_name_cancle:
			ViewVisibilityWatcher.hide(activity.realNameCancelView);
			activity.realNameInput.setText("");
			break;
		case R.id.user_id_number_cancle:
			ViewVisibilityWatcher.hide(activity.idNumberCancelView);
			activity.idNumberInput.setText("");
			break;
		// Any other view id is ignored, so this listener does nothing on views it does not know.
		default:
			break;
		}
	}

}
