/*
 * Shows the member registration layout and passes clicks on the next button to
 * AccountRegisterClickListener, which receives this activity and can call openBankNumberSearch to
 * move on with a fade transition.
 */
package com.calvivan.wft.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.calvivan.wft.R;

/**
 * Extends Activity directly, so BaseActivity's network toast, keyboard hiding and back animation
 * do not apply to this screen.
 */
public class AccountRegisterActivity extends Activity {

	private Button nextButton = null;

	// 打开银行卡号查询页面
	void openBankNumberSearch() {
		startActivity(new Intent(this, BankNumberSearchActivity.class));
		overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_member_register);
		
		nextButton = (Button)findViewById(R.id.account_register_next);
		
		// 监听提交按钮的单击事件
		nextButton.setOnClickListener(new AccountRegisterClickListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
