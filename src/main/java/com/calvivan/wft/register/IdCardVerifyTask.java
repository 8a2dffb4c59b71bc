/*
 * Sends IdCardActivity's registration request from doInBackground. When it finishes, it clears the
 * activity's verifyTask and shows a RegisterDialog built from the response message and code, with
 * registerListener handling its button.
 */
package com.calvivan.wft.register;

import android.content.Context;

import com.calvivan.wft.common.LoadingTask;
import com.calvivan.wft.common.RegisterDialog;

/**
 * 继承LoadingTask类，是一个异步任务类，
 * 用于检测身份信息是否提交正确
 */
final class IdCardVerifyTask extends LoadingTask {
	final IdCardActivity activity;
	
	public IdCardVerifyTask(final IdCardActivity activity,Context context) {
		super(context);
		this.activity = activity;
	}
	@Override
	protected final Object doInBackground(Object... params) {
		IdCardActivity.requestRegister(activity);
		return super.doInBackground(params);
	}
	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		activity.verifyTask = null;
		activity.resultDialog = new RegisterDialog(context, activity.registerListener,
				activity.responseMessage, activity.responseCode);
		// Touches outside the dialog do not close it, so the user must acknowledge the result
		// through its button.
		activity.resultDialog.setCanceledOnTouchOutside(false);
		activity.resultDialog.show();
	}
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
