/*
 * Shared by the three clear icons of the password form; the clicked view's id picks which field is
 * emptied and which icon is hidden, and any other id is ignored.
 */
package com.calvivan.wft.setting.fragment;

import android.view.View;

import com.calvivan.wft.R;
import com.calvivan.wft.common.ViewVisibilityWatcher;

final class PwdClearListener implements View.OnClickListener {
	final PwdChangeActivity activity;

	PwdClearListener(PwdChangeActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		switch (v.getId()) {
		// These ids are the clear icons, not the text fields.
		case R.id.old_paswd_cancle:
			// 点击后隐藏删除按钮并清空原密码输入框
			ViewVisibilityWatcher.hide(activity.oldPwdClearIcon);
			activity.oldPwdEdit.setText("");
			break;
		case R.id.new_paswd_cancle:
			// 点击后隐藏删除按钮并清空新密码输入框
			ViewVisibilityWatcher.hide(activity.newPwdClearIcon);
			activity.newPwdEdit.setText("");
			break;
		case R.id.check_new_paswd_cancle:
			// 点击后隐藏删除按钮并清空确认密码输入框
			ViewVisibilityWatcher.hide(activity.confirmPwdClearIcon);
			activity.confirmPwdEdit.setText("");
			break;
		}
	}
}
