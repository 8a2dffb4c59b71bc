/*
 * Runs IdCardActivity's member-add request from doInBackground. Afterwards it clears the
 * activity's task reference and branches on registerStatus: one case shows a success toast and
 * goes to login, the other shows a toast and resets the terminal check button's text.
 */
package com.calvivan.wft.register;

import android.content.Context;
import android.widget.Toast;

import com.calvivan.wft.common.LoadingTask;

/**
 * 继承LoadingTask类，是一个异步任务类，
 * 用于身份信息的激活及返回激活状态
 */
final class IdCardActivateTask extends LoadingTask {
	final IdCardActivity activity;
	public IdCardActivateTask(final IdCardActivity activity,Context context) {
		super(context);
		this.activity = activity;
	}
	@Override
	protected final Object doInBackground(Object... params) {
		IdCardActivity.requestAddMember(activity);
		return super.doInBackground(params);
	}
	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		// Dropping the reference lets the next confirm or submit start a fresh activation task.
		activity.activateTask = null;
		if ("".equals(activity.registerStatus)) {
			// 添加提示框，提示激活成功
			Toast.makeText(activity, "成功激活，可以注册", Toast.LENGTH_SHORT)
					.show();
			// 跳入下一个界面
			IdCardActivity.goToLogin(activity);
		} else if ("".equals(activity.registerStatus)) {
			Toast.makeText(activity, "", Toast.LENGTH_SHORT)
					.show();
			activity.terminalCheckButton.setText("");
		}
	}
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
