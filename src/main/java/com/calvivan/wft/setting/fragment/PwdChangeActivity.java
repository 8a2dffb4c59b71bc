/*
 * Implements the password-change form. It has old, new and confirm fields whose clear icons track
 * their text, a type selector and a submit button. There are two request paths: buildSignParams
 * followed by sendSignRequest posts signed parameters to the gateway and stores resultCode and
 * resultMessage, while changePassword posts a "changepass" request and stores its status. oldPwd,
 * newPwd and changeType must be filled before either path runs, and both block, so they belong on
 * background tasks.
 */
package com.calvivan.wft.setting.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvivan.wft.R;
import com.calvivan.wft.activity.BaseActivity;
import com.calvivan.wft.activity.LoginActivity;
import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.common.HttpTextClient;
import com.calvivan.wft.common.RegisterDialog;
import com.calvivan.wft.common.RegisterListener;
import com.calvivan.wft.common.ViewVisibilityWatcher;
import com.calvivan.wft.config.Constants;
import com.calvivan.wft.crypto.SignUtils;
import com.calvivan.wft.crypto.TripleDesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PwdChangeActivity extends BaseActivity {

	String logTag = "PwdChangeActivity";

	private TextView titleText = null;
	private RelativeLayout styleLayout = null;
	TextView styleText = null;
	private Button commitButton = null;

	ImageView oldPwdClearIcon;
	ImageView newPwdClearIcon;
	ImageView confirmPwdClearIcon;
	EditText oldPwdEdit;
	EditText newPwdEdit;
	EditText confirmPwdEdit;

	/** 重置前密码 */
	String oldPwd;
	/** 重置后新密码 */
	String newPwd;
	/** 再次输入新密码 */
	String confirmPwd;
	String resultCode;
	String resultMessage;
	/** 修改密码的类型 */
	String changeType = null;

	Map requestParams = null;
	PwdVerifyTask verifyTask = null;
	PwdChangeTask changeTask = null;

	String changeStatus = null;

	RegisterDialog resultDialog = null;

	private View.OnClickListener clearListener = new PwdClearListener(this);

	private View.OnClickListener styleClickListener = new PwdTypeDialogListener(this);

	private View.OnClickListener commitClickListener = new PwdChangeSubmitListener(this);

	RegisterListener callback = new PwdChangeSuccessCallback(this);

	// 参数按键名排序后签名
	void buildSignParams() {
		requestParams = new HashMap<>();
		requestParams.put("version", "1.0");
		requestParams.put("app_key", "");
		requestParams.put("service_type", "icardpay.mr.pos.user.mdy.pwd");
		requestParams.put("mobile", AppUtils.getMemberId(this));
		requestParams.put("", changeType);
		requestParams.put("", TripleDesUtil.encrypt("", oldPwd));
		requestParams.put("", TripleDesUtil.encrypt("", newPwd));
		// The values are collected in ascending key order, so the signature covers the values
		// only, in that order. For example, keys app_key, mobile, service_type and version
		// contribute their values in exactly that sequence.
		Object[] keys = requestParams.keySet().toArray();
		List list = new ArrayList<>();
		Arrays.sort(keys);
		for (Object key : keys) {
			String value = (String) requestParams.get(key);
			list.add(value);
			String tag = logTag;
			String logMsg = "" + key + "   " + value;
		}
		String sign = SignUtils.sign(list);
		String tag = logTag;
		String logMsg = "" + sign;
		// Added after signing, so the signature is never part of its own input.
		requestParams.put("sign", sign);
	}

	void openLogin() {
		startActivity(new Intent(this, LoginActivity.class));
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		// Finishing removes this screen from the back stack once login opens.
		finish();
	}

	void sendSignRequest() {
		// Uses the gateway address and fetchFromResponse, unlike the other requests here. On a
		// null or invalid reply, resultCode and resultMessage keep their earlier values.
		String result = new HttpTextClient(this, requestParams, Constants.gatewayUrl).fetchFromResponse();
		JSONObject object;
		if (result != null) {
			try {
				object = new JSONObject(result);
			} catch (JSONException e) {
				e.printStackTrace();
				object = null;
			}
		} else {
			object = null;
		}
		if (object != null) {
			try {
				resultCode = object.getString("");
				resultMessage = object.getString("");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Only the new password is sent, and it is encrypted with TripleDesUtil. changeStatus ends up
	 * holding the last element's status and is untouched when the reply is missing or unparsable.
	 */
	void changePassword() {
		Map map = new HashMap<>();
		map.put("method", "changepass");
		map.put("memberid", AppUtils.getMemberId(this));
		map.put("pass", TripleDesUtil.encrypt("", newPwd));
		map.put("changetype", changeType);
		String result = new HttpTextClient(this, map).fetchFromStream();
		JSONArray array;
		if (result != null) {
			try {
				array = new JSONArray(result);
			} catch (JSONException e) {
				e.printStackTrace();
				array = null;
			}
		} else {
			array = null;
		}
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				try {
					changeStatus = array.getJSONObject(i).getString("status");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_pwdchange_activity);

		titleText = (TextView) findViewById(R.id.order_hint_title);
		titleText.setText(getString(R.string.more_pwdchange_activity_title));

		styleLayout = (RelativeLayout) findViewById(R.id.pwd_change_style_rtl);
		styleText = (TextView) findViewById(R.id.pwd_change_style_text);

		oldPwdClearIcon = (ImageView) findViewById(R.id.old_paswd_cancle);
		newPwdClearIcon = (ImageView) findViewById(R.id.new_paswd_cancle);
		confirmPwdClearIcon = (ImageView) findViewById(R.id.check_new_paswd_cancle);

		oldPwdEdit = (EditText) findViewById(R.id.old_paswd);
		newPwdEdit = (EditText) findViewById(R.id.new_paswd);
		confirmPwdEdit = (EditText) findViewById(R.id.check_new_paswd);

		commitButton = (Button) findViewById(R.id.card2card_first_commit_btn);

		// A single clearListener instance serves all three icons.
		oldPwdClearIcon.setOnClickListener(clearListener);
		newPwdClearIcon.setOnClickListener(clearListener);
		confirmPwdClearIcon.setOnClickListener(clearListener);

		// Each watcher is tied to one icon, so typing in a field changes only that field's icon.
		oldPwdEdit.addTextChangedListener(new ViewVisibilityWatcher(oldPwdClearIcon));
		newPwdEdit.addTextChangedListener(new ViewVisibilityWatcher(newPwdClearIcon));
		confirmPwdEdit.addTextChangedListener(new ViewVisibilityWatcher(confirmPwdClearIcon));

		// 注册选择修改类型的点击事件
		styleLayout.setOnClickListener(styleClickListener);
		// 注册点击提交事件
		commitButton.setOnClickListener(commitClickListener);
	}
}
