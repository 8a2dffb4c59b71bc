/*
 * Validates the phone number typed into PhoneCheckActivity. It stores the number in the
 * user_message_pref preferences and starts PhoneCheckTask to ask the server about it.
 */
package com.calvivan.wft.register;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.calvivan.wft.R;
import com.valtavel.sdk.util.Utils;

/**
 * 手机号提交监听器，用于把手机号写入用户偏好设置表中
 */
final class PhoneCheckSubmitListener implements View.OnClickListener {
	final PhoneCheckActivity activity;
	
	PhoneCheckSubmitListener(final PhoneCheckActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		// 取得输入的手机号码
		activity.phone = activity.phoneInput.getText().toString().replace(" ", "");
		// Spaces were removed just above, so a number shown in groups is validated, saved and sent
		// without separators.
		if(!Utils.isValidPhone(activity.phone))
			Toast.makeText(activity.getApplication(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
		else{
			// 保存用户手机号的信息
			SharedPreferences preferences = activity.getSharedPreferences("user_message_pref", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(activity.getString(R.string.register_phone_number), activity.phone);
			// commit writes synchronously, so the number is stored before the check starts.
			editor.commit();
			// 开始检测手机号码是否被注册过
			if (null != activity.checkTask) {
				activity.checkTask = null;
			}
			if (null == activity.checkTask) {
				activity.checkTask = new PhoneCheckTask(activity, activity);
				activity.checkTask.execute();
			}
		}
	}
}
