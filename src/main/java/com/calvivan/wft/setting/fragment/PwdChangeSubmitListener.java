/*
 * Checks the password-change form in order: a type chosen, then current, new and confirm passwords
 * non-empty, then new equal to confirm. The first failed check shows a toast and stops; only a
 * fully valid form builds the signing parameters and starts PwdVerifyTask.
 */
package com.calvivan.wft.setting.fragment;

import android.view.View;
import android.widget.Toast;

final class PwdChangeSubmitListener implements View.OnClickListener {
	final PwdChangeActivity activity;

	PwdChangeSubmitListener(PwdChangeActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// 检查是否提供修改密码类型
		if (activity.changeType == null) {
			Toast.makeText(activity, "请选择修改密码类型", Toast.LENGTH_SHORT)
					.show();
		} else {
			// 检查当前密码输入框是否存在密码输入
			activity.oldPwd = activity.oldPwdEdit.getText().toString();
			if (activity.oldPwd.length() == 0) {
				Toast.makeText(activity, "请输入当前密码", Toast.LENGTH_SHORT).show();
			} else {
				// 检查新密码输入框是否存在密码输入
				activity.newPwd = activity.newPwdEdit.getText().toString();
				if (activity.newPwd.length() == 0) {
					Toast.makeText(activity, "请输入新密码", Toast.LENGTH_SHORT)
							.show();
				} else {
					// 检查确认密码输入框是否存在密码输入
					activity.confirmPwd = activity.confirmPwdEdit.getText()
							.toString();
					if (activity.confirmPwd.length() == 0) {
						Toast.makeText(activity, "请输入确认密码",
								Toast.LENGTH_SHORT).show();
					} else {
						// Exact comparison with no trimming, so a trailing space makes the two
						// passwords differ.
						if (activity.newPwd.equals(activity.confirmPwd)) {
							// Built before the task starts so the request uses the values just
							// read from the fields.
							activity.buildSignParams();

							if (activity.verifyTask != null) {
								activity.verifyTask = null;
							}

							if (activity.verifyTask == null) {
								activity.verifyTask = new PwdVerifyTask(activity,
										activity);
								activity.verifyTask.execute();
							}
						} else {
							// 检查新密码与确认密码是否一致
							Toast.makeText(activity, "您输入的新密码不一致",
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		}
	}

}
