/*
 * Validates PassWordActivity's password form and stops at the first failed check. The checks run
 * in this order: all four fields filled, both login fields at least six characters, both withdraw
 * fields at least six, each pair matching, and the login password differing from the withdraw
 * password. Only when all checks pass does it encrypt both passwords, save them and start
 * PassWordSetTask.
 */
package com.calvivan.wft.register;

import android.view.View;
import android.widget.Toast;

import com.calvivan.wft.crypto.TripleDesUtil;

/**
 * 注册、登录确定监听器
 */
final class PassWordSubmitListener implements View.OnClickListener {
	final PassWordActivity activity;
	
	PassWordSubmitListener(final PassWordActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		if ("".equals(activity.registerPasswordInput.getText().toString())) {
			Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
			return;
		} else if ("".equals(activity.userPasswordInput.getText().toString())) {
			Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
			return;
		} else if ("".equals(activity.withdrawPasswordInput.getText().toString())) {
			Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
			return;
		} else if ("".equals(activity.withdrawCheckInput.getText().toString())) {
			Toast.makeText(activity, "",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// 检查登陆密码长度
		if (activity.registerPasswordInput.getText().toString().length() < 6 || activity.userPasswordInput.getText().toString().length() < 6) {
			// Both login fields are length-checked before they are compared, so a short
			// confirmation gets the length message rather than the mismatch message. For example,
			// abcdef with abc gives the length message.
			Toast.makeText(activity, "请输入六位以上登录密码", Toast.LENGTH_SHORT).show();
		} else if (activity.withdrawPasswordInput.getText().toString().length() < 6 || activity.withdrawCheckInput.getText().toString().length() < 6) {
			Toast.makeText(activity, "请输入六位以上提现密码", Toast.LENGTH_SHORT).show();
		} else if (!activity.registerPasswordInput.getText().toString().equals(activity.userPasswordInput.getText().toString())) {
			Toast.makeText(activity, "登录密码不一致",
					Toast.LENGTH_SHORT).show();
		} else if (!activity.withdrawPasswordInput.getText().toString().equals(activity.withdrawCheckInput.getText().toString())) {
			Toast.makeText(activity, "提现密码不一致",
					Toast.LENGTH_SHORT).show();
		} else if (activity.registerPasswordInput.getText().toString().equals(activity.withdrawPasswordInput.getText().toString())) {
			// Comparing only the first field of each pair is enough here, because each pair was
			// already shown to match.
			Toast.makeText(activity, "登录密码和提现密码不能一致", Toast.LENGTH_SHORT)
					.show();
		} else {
			activity.loginPassword = TripleDesUtil
					.encrypt("", activity.registerPasswordInput.getText().toString());
			activity.withdrawPassword = TripleDesUtil
					.encrypt("", activity.withdrawPasswordInput.getText().toString());
			// 设置 密码
			PassWordActivity.savePasswords(activity);
			// Any earlier task reference is dropped, so each valid submit starts a new task.
			if (null != activity.passwordSetTask) {
				activity.passwordSetTask = null;
			}
			if (null == activity.passwordSetTask) {
				activity.passwordSetTask = new PassWordSetTask(activity, activity);
				activity.passwordSetTask.execute();
			}
		}

	}

}
