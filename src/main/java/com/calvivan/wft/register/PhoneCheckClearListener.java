/*
 * Empties PhoneCheckActivity's phone number input and hides its clear icon when that icon is
 * clicked.
 */
package com.calvivan.wft.register;

import android.view.View;

import com.calvivan.wft.common.ViewVisibilityWatcher;

/**
 * 用于清除手机号信息的监听器
 */
final class PhoneCheckClearListener implements View.OnClickListener {
	final PhoneCheckActivity activity;
	
	PhoneCheckClearListener(final PhoneCheckActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		ViewVisibilityWatcher.hide(activity.cancelImage);
		activity.phoneInput.setText("");
	}

}
