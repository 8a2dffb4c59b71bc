package com.calvivan.wft.setting.fragment;

import android.content.Context;
import android.widget.Toast;

import com.calvivan.wft.common.LoadingTask;

/**
 * First step of a password change. It verifies the current password and starts PwdChangeTask only
 * on result code "0000". Other results show resultMessage when it is non-empty, and otherwise
 * nothing.
 */
final class PwdVerifyTask extends LoadingTask {
	final PwdChangeActivity activity;

	public PwdVerifyTask(PwdChangeActivity activity, Context context) {
		super(context);

		this.activity = activity;
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}

	protected final Object doInBackground(Object... params) {
		activity.sendSignRequest();
		return super.doInBackground(params);
	}

	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		activity.verifyTask = null;

		if ("0000".equals(activity.resultCode)) {
			if (activity.changeTask != null) {
				activity.changeTask = null;
			}

			if (activity.changeTask == null) {
				activity.changeTask = new PwdChangeTask(activity, activity);
				activity.changeTask.execute();
			}
		} else if (activity.resultMessage != null
				&& activity.resultMessage.length() != 0) {
			Toast.makeText(activity, activity.resultMessage, Toast.LENGTH_SHORT)
					.show();
		}
	}

}
