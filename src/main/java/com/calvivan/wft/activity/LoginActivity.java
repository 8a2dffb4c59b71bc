/*
 * Handles sign-in. onCreate restores the saved account name, the checkbox states and, within a
 * time window, the saved password from the user_message_pref preferences, then wires the buttons,
 * clear icons and links to listener objects built with this activity. The static helpers take the
 * activity and work on its fields: login fills the result fields from the server reply,
 * saveLoginMessage writes them to the same preferences, and openHome replaces this screen. Each
 * Back press cancels a running loginTask, and the screen closes only on a second press within two
 * seconds.
 */
package com.calvivan.wft.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvivan.wft.R;
import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.common.HttpTextClient;
import com.calvivan.wft.common.ImageLoader;
import com.calvivan.wft.common.SummaryRecordListener;
import com.calvivan.wft.common.ViewVisibilityWatcher;
import com.calvivan.wft.config.Constants;
import com.calvivan.wft.home.fragmentactivity.HomeFragmentActivity;
import com.calvivan.wft.register.PhoneCheckActivity;
import com.valtavel.sdk.util.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

	String logTag = LoginActivity.class.getSimpleName();
	
	// 登陆窗体
	EditText userNameInput = null;
	EditText passwordInput = null;
	
	private Button loginButton = null;
	private Button registerButton = null;
	
	
	String loginName = null;
	String password = null;
	String showName = null;
	String memberId = null;
	
	
	LoginTask loginTask=null;
	
	String loginTime = null;
	
	ImageView userNameClearButton = null;
	ImageView passwordClearButton = null;
	
	/**
	 * Holds the whole hours between the stored loginTime and now. It stays 0 when either time
	 * fails to parse.
	 */
	private long hoursSinceLogin = 0;
	
	private String savedLoginName = null;
	private String savedPassword = null;
	private Boolean savedPasswordChecked = false;
	private Boolean savedAgreementChecked = false;
	

	/**
	 * login sets this to false only when the request yields no reply. login and resetLoginResult
	 * both set it back to true.
	 */
	Boolean loginSuccess = true;

	String status = null;

	CheckBox passwordCheckBox = null; // 密码复选框
	CheckBox agreementCheckBox = null; // 协议复选框

	private TextView forgetPasswordText = null; //忘记密码
	private TextView agreementText = null; //注册协议

	com.calvivan.wft.common.SummaryRecordDialog forgetPasswordDialog = null;
	
	String version = null;


	//退出确认栏
	private final int doubleBackIntervalMillis = 2000;
	/**
	 * Holds the time of the last Back press that showed the exit hint. Its starting value of 0
	 * makes the first press show the hint.
	 */
	private long lastBackPressTime = 0;
	
	// 更新信息
	String updateMessage  = null;
	
	// 终端编号
	String terminalId = null;
	
	// logo图片
	private ImageView logoImage = null;
	
	// 登录按钮监听
	private View.OnClickListener loginClickListener = new LoginClickListener(this);
	
    // 注册按钮监听
	private View.OnClickListener registerClickListener = new RegisterClickListener(this);
	
	// 名字清空按钮监听
	private View.OnClickListener userNameClearListener = new ClearUsernameListener(this);

	// 密码清空按钮监听
	private View.OnClickListener passwordClearListener = new ClearPasswordListener(this);
	
	// 忘记链接监听
	private View.OnClickListener forgetLinkListener = new ShowAgreementDialogListener(this);
	
	//用户条款链接监听
	private View.OnClickListener agreementLinkListener = new LoginHelpListener(this);
	
	/**
	 * All these listener objects are built during field initialization with this activity, before
	 * onCreate runs, and onCreate attaches them to the views.
	 */
	SummaryRecordListener forgetPasswordDialogListener = new CustomerServiceDialogListener(LoginActivity.this);


	/** Cancel loginTask */
	final void cancelLoginTask() {
		// Only a task that is still running and not yet cancelled is cancelled and dropped. A
		// finished task keeps its reference.
		if (loginTask != null
				&& loginTask.getStatus() == AsyncTask.Status.RUNNING) {

			if (!loginTask.isCancelled()) {
				loginTask.cancel(true);

				loginTask = null;
			}
		}
	}

	/** 清空上次登录结果 */
	static void resetLoginResult(LoginActivity activity) {
		// Clears the fields that login fills, so results from an earlier attempt do not carry
		// over. loginSuccess returns to its default of true.
		activity.memberId = null;
		activity.showName = null;
		activity.loginSuccess = true;
		activity.status = null;
	}

	/** 跳转手机验证 */
	static void openPhoneCheck(LoginActivity activity) {
		activity.startActivity(new Intent(activity, PhoneCheckActivity.class));
		activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
	}

	/** 跳转用户协议 */
	static void openAgreement(LoginActivity activity) {
		activity.startActivity(new Intent(activity, AgreeMentActivity.class));
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/** 请求登录，解析返回的用户信息；无响应时标记登录失败 */
	static void login(LoginActivity activity) {
		// Reset first, so a failure from an earlier call does not stick when this request gets a
		// reply.
		activity.loginSuccess = true;

		// The request sends the method name, the account and password from loginName and password,
		// and the installed app version. loginName and password must be set before this call.
		Map params = new HashMap();
		params.put("method", "login");
		params.put("name", activity.loginName);
		params.put("pwd", activity.password);
		params.put("version", AppUtils.getCurrentVersion(activity));

		String result = new HttpTextClient(activity, params).fetchFromStream();

		// A null result marks the attempt as failed. A reply that is not a JSON array leaves
		// loginSuccess true and the result fields unchanged.
		if (result != null) {
			JSONArray userJsonArray = null;
			try {
				userJsonArray = new JSONArray(result);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (userJsonArray != null) {
				// Each element overwrites the same fields, so when there are several elements the
				// last one wins. optString returns empty strings for missing keys.
				for (int i = 0; i < userJsonArray.length(); i++) {
					try {
						JSONObject userJson = userJsonArray.getJSONObject(i);
						activity.status = userJson.optString("status");
						activity.showName = userJson.optString("name");
						activity.memberId = userJson.optString("id");
						// The balance goes into the shared static Constants.balance rather than
						// into a field of this activity.
						Constants.balance = userJson.optString("money");
						activity.version = userJson.optString("version");
						activity.updateMessage = userJson.optString("txt");
						activity.terminalId = userJson.optString("ser");

						// 整理更新信息的格式
						activity.updateMessage = activity.updateMessage.replace("\u00a7", "\r\n");
						// Together with the line above, this reformats the update text: the
						// separator becomes a line break, &nbsp becomes a space, asterisks are
						// dropped and semicolons become spaces. For example, "a;b*" ends up as "a
						// b".
						activity.updateMessage = activity.updateMessage.replace("&nbsp", " ");
						activity.updateMessage = activity.updateMessage.replace("*", "");
						activity.updateMessage = activity.updateMessage.replace(";", " ");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			activity.loginSuccess = false;
		}
	}

	/** 保存登录信息 */
	static void saveLoginMessage(LoginActivity activity) {
		// These are the same file and keys that onCreate reads back. NewOrderInquiryActivity reads
		// memberid from this file.
		SharedPreferences sp = activity.getSharedPreferences("user_message_pref", Context.MODE_PRIVATE);

		activity.loginTime = Utils.currentDateTime();

		SharedPreferences.Editor editor = sp.edit();
		editor.putString("loginName", activity.loginName);
		editor.putString("showName", activity.showName);
		editor.putString("memberid", activity.memberId);
		// The password is stored only while the remember box is checked. Otherwise null is
		// written, so the next onCreate has no password to fill in.
		editor.putString("memberPwd", activity.passwordCheckBox.isChecked() ? activity.password : null);
		editor.putString("loginTime", activity.loginTime);
		// loginStatus is written as true on every save.
		editor.putBoolean("loginStatus", true);
		editor.putString("TerminalId", activity.terminalId);
		editor.putBoolean("passwordcheckStatus", activity.passwordCheckBox.isChecked());
		editor.putBoolean("agreementcheckStatus", activity.agreementCheckBox.isChecked());
		editor.putString("version", activity.version);
		editor.putString("updateMessage", activity.updateMessage);
		editor.commit();
	}

	/** 跳转首页并关闭登录页 */
	static void openHome(LoginActivity activity) {
		activity.startActivity(new Intent(activity, HomeFragmentActivity.class));
		activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
		// Finishing takes the login screen off the back stack, so Back from the home screen does
		// not return here.
		activity.finish();
	}

	@Override
	public void onBackPressed() { // 回退键退出
		
		// Every Back press cancels a running login request, including the first press that only
		// shows the hint.
		cancelLoginTask();
		
		// Example: a press at 10,000 ms shows the hint and records that time. A press at 11,500 ms
		// is within 2,000 ms and finishes the screen, while a press at 12,500 ms shows the hint
		// again.
		if ((System.currentTimeMillis() - lastBackPressTime) > doubleBackIntervalMillis) {
			final CharSequence messageCharSequence = "再按一次退出程序";
			Toast backMessageToast = Toast.makeText(LoginActivity.this, messageCharSequence, Toast.LENGTH_SHORT);
			backMessageToast.setGravity(Gravity.CENTER, 0, 0);
			
			backMessageToast.show();
			lastBackPressTime = System.currentTimeMillis();
		} else {
			finish();
		}
	}


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_login);
        
        // 获取sharedPreferences
     	SharedPreferences sp = getSharedPreferences("user_message_pref", Context.MODE_PRIVATE);
     	
     	
     	String currentLoginTime = Utils.currentDateTime();
     	// The empty default, used when no login was ever saved, fails to parse below and leaves
     	// hoursSinceLogin at 0.
     	String previouslyLoginTime  = sp.getString("loginTime", "");
     	this.savedLoginName = sp.getString("loginName", null);// 登陆账号
     	this.savedPassword = sp.getString("memberPwd", null);// 密码
     	this.savedPasswordChecked = sp.getBoolean("passwordcheckStatus", false);// 密码选择状态
     	this.savedAgreementChecked = sp.getBoolean("agreementcheckStatus", false); //协议选择状态
     	
     	// Both times must match this pattern. If either one fails to parse, the catch leaves
     	// hoursSinceLogin at 0.
     	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date currentDate = null;
		Date previousDate = null;
		try {

			currentDate = dateFormat.parse(currentLoginTime);
			// The millisecond difference is divided by 3,600,000 and truncated, so 7,500,000 ms
			// gives 2 hours.
			previousDate = dateFormat.parse(previouslyLoginTime);

			// 毫秒ms
			long interval = currentDate.getTime() - previousDate.getTime();

			// 毫秒转小时
			hoursSinceLogin = interval / 3600000;
			
		} catch (ParseException e) {

			e.printStackTrace();
		}
     	
     	//登录窗体;
     	userNameInput = (EditText)findViewById(R.id.user_name);
     	passwordInput = (EditText)findViewById(R.id.user_password);
     	loginButton = (Button)findViewById(R.id.member_login);
     	registerButton = (Button)findViewById(R.id.member_register);
     	passwordCheckBox = (CheckBox)findViewById(R.id.password_remember_check);
     	agreementCheckBox = (CheckBox)findViewById(R.id.agreement_checkbox);
    	// Both checkboxes take the states written by the last saveLoginMessage, or false if
    	// nothing has been saved yet.
    	passwordCheckBox.setChecked(savedPasswordChecked);
    	agreementCheckBox.setChecked(savedAgreementChecked);
    	
    	//清空按钮
    	userNameClearButton = (ImageView)findViewById(R.id.user_name_cancle);
    	passwordClearButton = (ImageView)findViewById(R.id.user_password_cancle);
    	
    	//忘记密码
    	forgetPasswordText = (TextView)findViewById(R.id.password_forget_link_text);
    	agreementText = (TextView)findViewById(R.id.agreement_text_link);
    	
    	//logo图片
        logoImage = (ImageView)findViewById(R.id.wft_logo_imge);
        ImageLoader.load(this, R.drawable.wft_login_logo, logoImage);
        
        // 登陆按钮
        loginButton.setOnClickListener(loginClickListener);
        
        // 注册按钮
        registerButton.setOnClickListener(registerClickListener);
        
        // 监听输入框变化
        userNameInput.addTextChangedListener(new ViewVisibilityWatcher(userNameClearButton));
     	
     	// 密码输入框变化监听
     	passwordInput.addTextChangedListener(new ViewVisibilityWatcher(passwordClearButton));
     	
     	// 清除用户名按钮监听
     	userNameClearButton.setOnClickListener(userNameClearListener);
     	
     	// 清除密码按钮监听
     	passwordClearButton.setOnClickListener(passwordClearListener);
     	
     	// 忘记密码
     	forgetPasswordText.setOnClickListener(forgetLinkListener);
     	
     	// 协议按钮
     	agreementText.setOnClickListener(agreementLinkListener);
     	     	
     	
     	// 账号不为空时，为输入框赋值
		if (savedLoginName != null) {
			// A saved account name is shown even when the password is not.
			userNameInput.setText(savedLoginName);
		}
		
		// 密码不为空，时间不超过5（小时）
		if (savedPassword != null
				&& hoursSinceLogin <= 5) {

			// 如果密码复选框被选中，则输入框接受密码
			if (savedPasswordChecked) {
				// This line is reached only when a password was saved and the last login was at
				// most 5 whole hours ago. Because of integer division, 5 h 59 min counts as 5 and
				// still fills the field, while 6 h does not.
				passwordInput.setText(savedPassword);
			}
		}
        	
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		logoImage = null;
		
		System.gc();
	}
    
    
}
