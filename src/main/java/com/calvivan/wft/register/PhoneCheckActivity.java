/*
 * First registration screen: it takes a phone number and offers a clear icon to empty the field.
 * On submit it hands control to PhoneCheckSubmitListener, which saves the number and runs
 * PhoneCheckTask. Fields are package-visible so those classes can read the input and write phone,
 * status, checkTask and dialog. closeRegisterStack finishes every screen in the application's
 * register list and resets that list; PhoneCheckConfirmCallback calls it when leaving for login.
 */
package com.calvivan.wft.register;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvivan.wft.R;
import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.common.RegisterDialog;
import com.calvivan.wft.common.RegisterListener;
import com.calvivan.wft.common.ViewVisibilityWatcher;
import com.calvivan.wft.common.WftApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * @类描述： 手机号已注册检测类
 */
public class PhoneCheckActivity extends RegisterBaseActivity {

	private TextView hintTitle = null;
	
	ImageView cancelImage = null;
	
	EditText phoneInput = null;
	
	private Button checkButton = null;
	
	String phone = null;
	
	PhoneCheckTask checkTask = null;
	
	String status = null;
	
	RegisterDialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_activity_phone_check);
		
		hintTitle = (TextView) findViewById(R.id.order_hint_title);
		hintTitle.setText(getString(R.string.register_activity_phone_number));
		
		phoneInput = (EditText) this.findViewById(R.id.phone_number_get);
		cancelImage = (ImageView) this.findViewById(R.id.user_phone_number_cancle);
		checkButton = (Button) this.findViewById(R.id.member_register_phone_check);
		
		AppUtils.formatPhoneInput(phoneInput);

		cancelImage.setOnClickListener(cancelListener);
		phoneInput.addTextChangedListener(new ViewVisibilityWatcher(cancelImage));
		// The listener fields are assigned by their initializers when the object is built, before
		// onCreate runs, so they are already set when attached here.
		checkButton.setOnClickListener(submitListener);
	}	
	/**
	 * 关闭注册流程中所有界面的堆栈
	 */
	final void closeRegisterStack(){
		// 获取应用的全局对象
		WftApplication application = (WftApplication)getApplication();
		List<RegisterBaseActivity> activities = application.getRegisterActivities();
		if (activities != null && activities.size() > 0) {
			// Each registered screen is finished, this one too if it is in the list, before the
			// list is emptied.
			for (int i = 0; i < activities.size(); i++) {
				RegisterBaseActivity registerActivity = activities.get(i);
				registerActivity.finish();
			}
			activities.clear();
			// After the list is cleared, a new empty list is also set on the application, so
			// screens created later register into a fresh list.
			application.setRegisterActivities(new ArrayList<RegisterBaseActivity>());
		}
	}
	/*****************************************************************************/
	/**
	 * 提交手机号码，进行已存在检测
	 */
	private View.OnClickListener submitListener = new PhoneCheckSubmitListener(this);
	/**
	 * 提交手机号码，点击确认已存在后，返回登录界面
	 */
	RegisterListener dialogCallback = new PhoneCheckConfirmCallback(this);
	/*****************************************************************************/
	/**
	 * 清除输入框中内容
	 */
	private View.OnClickListener cancelListener = new PhoneCheckClearListener(this);
}
