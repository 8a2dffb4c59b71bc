/*
 * Second step of a password change: sends the change request in the background, clears the
 * activity's task field, then shows a result dialog for a successful change of type 1 or 2, or
 * toasts the status text otherwise.
 */
package com.calvivan.wft.setting.fragment;

import android.content.Context;
import android.widget.Toast;

import com.calvivan.wft.common.LoadingTask;
import com.calvivan.wft.common.RegisterDialog;

final class PwdChangeTask extends LoadingTask {
	final PwdChangeActivity activity;

	public PwdChangeTask(PwdChangeActivity activity, Context context) {
		super(context);

		this.activity = activity;
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}

	protected final Object doInBackground(Object... params) {
		activity.changePassword();
		return super.doInBackground(params);
	}

	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		activity.changeTask = null;

		// 根据不同修改密码类型弹出提示对话框
		if ("修改成功".equals(activity.changeStatus)) {
			// Both branches build the same dialog; a successful change with any other type shows
			// nothing.
			if ("1".equals(activity.changeType)) {
				activity.resultDialog = new RegisterDialog(context,
						activity.callback, activity.changeStatus,
						activity.changeType);
				activity.resultDialog.setCanceledOnTouchOutside(false);
				activity.resultDialog.show();
			} else if ("2".equals(activity.changeType)) {
				activity.resultDialog = new RegisterDialog(context,
						activity.callback, activity.changeStatus,
						activity.changeType);
				activity.resultDialog.setCanceledOnTouchOutside(false);
				activity.resultDialog.show();
			}
		} else {
			Toast.makeText(activity, activity.changeStatus, Toast.LENGTH_SHORT)
					.show();
		}
	}
}
