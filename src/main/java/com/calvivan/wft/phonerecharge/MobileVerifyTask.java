/*
 * Background task started by TempClickListener. It posts the activity's signed requestParams to
 * the gateway, parses the reply as JSON and reads its app_key and mobile fields. When it finishes,
 * it clears activity.queryTask so the next click can create a fresh task.
 */
package com.calvivan.wft.phonerecharge;

import android.content.Context;

import com.calvivan.wft.config.Constants;
import com.calvivan.wft.common.HttpTextClient;
import com.calvivan.wft.common.LoadingTask;

import org.json.JSONException;
import org.json.JSONObject;

final class MobileVerifyTask extends LoadingTask {

	final PhoneRechargeTempActivity activity;

	public MobileVerifyTask(PhoneRechargeTempActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		JSONObject jsonContent = null;
		HttpTextClient httpClient = new HttpTextClient(
				activity, activity.requestParams, Constants.gatewayUrl);
		String content = httpClient.fetchFromResponse();
		// A null body or malformed JSON leaves jsonContent null, and the field reads are then
		// skipped. Neither case is raised to the caller; both are only printed.
		if (content != null) {
			try {
				jsonContent = new JSONObject(content);
			} catch (JSONException e) {
				jsonContent = null;
				e.printStackTrace();
			}
		}

		if (jsonContent != null) {
			try {
				jsonContent.getString("app_key");
				jsonContent.getString("mobile");
				
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return super.doInBackground(params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		// Resetting the reference after completion lets TempClickListener start a new query on the
		// next click.
		activity.queryTask = null;

	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();

	}
}
