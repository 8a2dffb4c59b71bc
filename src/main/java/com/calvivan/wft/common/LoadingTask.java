/*
 * Base AsyncTask that shows a cancelable "Loading..." dialog while a subclass's doInBackground
 * runs and closes it in onPostExecute. When offline it shows a toast instead of the dialog.
 */
package com.calvivan.wft.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

public class LoadingTask extends AsyncTask {

	private ProgressDialog progressDialog;
	protected Context context;
	/**
	 * Always true as set by the constructor, so the dialog is shown whenever the network is up.
	 */
	private boolean showProgress = true;

	public LoadingTask(Context context) {
		this.context = context;
		showProgress = true;
	}

	@Override
	protected void onPreExecute() {
		// Returning here skips the dialog only; AsyncTask still runs doInBackground afterwards.
		if (!AppUtils.isNetworkAvailable(context)) {// 判断网络是否可用
			Toast.makeText(context, "请检查网络设置", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		if (showProgress) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("Loading...");
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			// Any key press dismisses the dialog through DismissOnKeyListener; the task itself is
			// not cancelled.
			progressDialog.setOnKeyListener(new DismissOnKeyListener(this));
			progressDialog.show();
		}
	}

	/**
	 * Does nothing by default; subclasses put the real work here.
	 */
	protected Object doInBackground(Object... params) {
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		// The dialog is null when onPreExecute returned early because the network was down.
		if (progressDialog != null) {
			progressDialog.dismiss();
			
		}
	}

	@Override
	protected void onProgressUpdate(Object... values) {
	}

}
