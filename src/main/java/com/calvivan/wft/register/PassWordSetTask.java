/*
 * Runs PassWordActivity's member check request from doInBackground, then clears the activity's
 * task reference. When registerStatus is continue it moves to the ID card step; in its other case
 * it shows a toast first and also moves on. Any other status leaves the user on this screen.
 */
package com.calvivan.wft.register;

import android.content.Context;
import android.widget.Toast;

import com.calvivan.wft.common.LoadingTask;

/**
 * 设置登录密码、提现密码异步任务
 */
final class PassWordSetTask extends LoadingTask {
	final PassWordActivity activity;

	public PassWordSetTask(final PassWordActivity activity,Context context) {
		super(context);
		this.activity = activity;
	}
	@Override
	protected final Object doInBackground(Object... params) {
		PassWordActivity.requestCheckMember(activity);
		return super.doInBackground(params);
	}
	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		activity.passwordSetTask = null;
		if ("continue".equals(activity.registerStatus)) {
			PassWordActivity.goToIdCard(activity);
		} else if ("".equals(activity.registerStatus)) {
			Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
			PassWordActivity.goToIdCard(activity);
		}
	}
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
