/*
 * Handles the confirm button of PhoneCheckActivity's dialog: it dismisses the dialog and opens
 * LoginActivity with a right-slide transition.
 */
package com.calvivan.wft.register;

import android.content.Intent;

import com.calvivan.wft.R;
import com.calvivan.wft.activity.LoginActivity;
import com.calvivan.wft.common.RegisterListener;

/**
 * 手机已存在，点击确定后的事件监听器，目前是跳转到登录界面
 */
final class PhoneCheckConfirmCallback implements RegisterListener {
	final PhoneCheckActivity activity;
	
	PhoneCheckConfirmCallback(final PhoneCheckActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onRegisterClick() {
		activity.dialog.dismiss();
		// 进入登录界面
		Intent loginIntent = new Intent(activity, LoginActivity.class);
		activity.startActivity(loginIntent);
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		// Runs last, after login has been started, and finishes every screen held in the
		// application's register list.
		activity.closeRegisterStack();
	}

}
