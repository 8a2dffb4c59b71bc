/*
 * Registration screen where the user enters a terminal number. onCreate wires a clear icon to
 * TerminalClearListener and a submit button to TerminalSubmitListener. The package-visible helpers
 * save the number, query its status from the server into status, and open the password screen.
 */
package com.calvivan.wft.register;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvivan.wft.R;
import com.calvivan.wft.common.HttpTextClient;
import com.calvivan.wft.common.ViewVisibilityWatcher;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @类描述： 终端激活类
 */
public class TerminalActivity extends RegisterBaseActivity {
	
	private TextView hintTitle = null;
	
	ImageView cancelImage = null;
	
	EditText terminalInput = null;
	
	private Button checkButton = null;
	
	String terminal = null;
	
	TerminalSubmitTask checkTask = null;
	
	String status = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_terminal_check);
		
		hintTitle = (TextView) findViewById(R.id.order_hint_title);
		hintTitle.setText(getString(R.string.register_activity_terminal_number));
		
		terminalInput = (EditText) this.findViewById(R.id.terminal_number_get);
		cancelImage = (ImageView) this.findViewById(R.id.user_terminal_number_cancle);
		checkButton = (Button) this.findViewById(R.id.member_register_terminal_check);

		cancelImage.setOnClickListener(cancelListener);
		terminalInput.addTextChangedListener(new ViewVisibilityWatcher(cancelImage));
		checkButton.setOnClickListener(submitListener);
	}

	/**
	 * 保存终端号到用户偏好设置中
	 */
	void saveTerminalNumber() {
		// Uses the same user_message_pref file and private mode that PhoneCheckSubmitListener uses
		// for the phone number, with the key taken from a string resource.
		SharedPreferences preferences = getSharedPreferences("user_message_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(getString(R.string.register_terminal_number), terminal);
		// commit writes synchronously, so the number is stored by the time this method returns.
		editor.commit();
	}

	/**
	 * 检测终端号状态，结果写入status
	 */
	void checkTerminalNumber() {
		// fetchFromStream returns the reply directly, so call this from a background task, the way
		// PhoneCheckTask uses the same client.
		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("method", "checkedSerno");
		requestParams.put("serno", terminal);
		HttpTextClient client = new HttpTextClient(this, requestParams);
		String result = client.fetchFromStream();

		JSONArray array = null;
		// A null reply or invalid JSON leaves status unchanged, which may still hold a value from
		// an earlier check.
		if (result != null) {
			try {
				array = new JSONArray(result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (array != null) {
			// Every object overwrites status, so the last readable one wins. With objects reading
			// error and then continue, status ends as continue.
			for (int i = 0; i < array.length(); i++) {
				try {
					status = array.getJSONObject(i).getString("status");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 进入密码设置界面
	 */
	void passWordStartActivity() {
		Intent intent = new Intent(this, PassWordActivity.class);
		startActivity(intent);
		// Uses the same right-slide transition as the other forward steps of registration.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
	
	/*****************************************************************************/
	/**
	 * 提交终端与手机号码，进行激活
	 */
	private View.OnClickListener submitListener = new TerminalSubmitListener(this);
	/*****************************************************************************/
	/**
	 * 清除输入框中内容
	 */
	private View.OnClickListener cancelListener = new TerminalClearListener(this);
}
