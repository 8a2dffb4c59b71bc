/*
 * Empties one of PassWordActivity's four password inputs and hides its matching clear icon. The
 * input is chosen by the id of the clicked icon, and each handled id maps to exactly one input and
 * one icon.
 */
package com.calvivan.wft.register;

import android.view.View;

import com.calvivan.wft.R;
import com.calvivan.wft.common.ViewVisibilityWatcher;

/**
 * 密码的清除监听器
 */
final class PassWordClearListener implements View.OnClickListener {
	final PassWordActivity activity;
	
	PassWordClearListener(final PassWordActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		switch(view.getId()) {
		case R.id.user_password_cancle:
			ViewVisibilityWatcher.hide(activity.userPasswordCancel);
			activity.userPasswordInput.setText("");
			break;
		case R.id.register_paswd_cancle:
			ViewVisibilityWatcher.hide(activity.registerPasswordCancel);
			activity.registerPasswordInput.setText("");
			break;
		case R.id.withdraw_paswd_cancle:
			ViewVisibilityWatcher.hide(activity.withdrawPasswordCancel);
			activity.withdrawPasswordInput.setText("");
			break;
		// Two ids look alike: withdraw_paswd_cancle clears the withdraw password, while
		// withdraw_password_cancle clears its confirmation input.
		case R.id.withdraw_password_cancle:
			ViewVisibilityWatcher.hide(activity.withdrawCheckCancel);
			activity.withdrawCheckInput.setText("");
			break;
		default:
			break;
		}
	}

}
