/*
 * Asks the server about the phone number held in PhoneCheckActivity, calling the checkedPhone
 * method with the number as memberid. It parses the reply as a JSON array and writes the status
 * found in its objects into the activity. onPostExecute then clears the task reference and
 * branches on that status: error or one other value opens TerminalActivity, another value shows a
 * phone-exists toast, and continue shows a dialog that leads to login.
 */
package com.calvivan.wft.register;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.calvivan.wft.R;
import com.calvivan.wft.common.HttpTextClient;
import com.calvivan.wft.common.LoadingTask;
import com.calvivan.wft.common.RegisterDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 继承LoadingTask类，是一个异步任务类，
 * 用于检测手机号码是否存在，并对存在的手机号码进行提示
 */
final class PhoneCheckTask extends LoadingTask {
	final PhoneCheckActivity activity;
	
	public PhoneCheckTask(final PhoneCheckActivity activity,Context context) {
		super(context);
		this.activity = activity;
	}
	@Override
	protected final Object doInBackground(Object... params) {
		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("method", "checkedPhone");
		requestParams.put("memberid", activity.phone);
		HttpTextClient client = new HttpTextClient(activity, requestParams);
		String result = client.fetchFromStream();
		
		JSONArray array = null;
		// A null reply, or one that fails to parse, leaves array null, so status keeps whatever
		// value it already had.
		if (result != null) {
			try {
				array = new JSONArray(result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}		
		if (array != null) {
			// Each object overwrites status, so the last readable one wins. For example, objects
			// reading error and then continue leave status as continue.
			for (int i = 0; i < array.length(); i++) {
				try {
					JSONObject object = array.getJSONObject(i);
					activity.status = object.getString("status");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return super.doInBackground(params);
	}
	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		activity.checkTask = null;
		if ("".equals(activity.status) || "error".equals(activity.status)) {
			Intent intent = new Intent();
			intent.setClass(activity, TerminalActivity.class);
			activity.startActivity(intent);
			
			activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		} else if ("".equals(activity.status)) {
			Toast.makeText(activity.getApplication(), "手机号已存在，请更换手机号", Toast.LENGTH_SHORT).show();
		} else if ("continue".equals(activity.status)) {
			// 进入提示框界面，让用户点击登陆
			activity.dialog = new RegisterDialog(context, activity.dialogCallback,
					"设备已经激活，请登录", "0009");
			// Outside touches cannot dismiss this dialog, so the user has to press its button,
			// which is handled by dialogCallback.
			activity.dialog.setCanceledOnTouchOutside(false);
			activity.dialog.show();
		}	
	}
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
