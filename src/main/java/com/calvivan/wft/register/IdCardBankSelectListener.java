/*
 * Opens BankSelectActivity from IdCardActivity with a right-slide transition. The result is
 * delivered to the activity's onActivityResult under request code 4, so that code must stay in
 * step with the activity.
 */
package com.calvivan.wft.register;

import android.content.Intent;
import android.view.View;

import com.calvivan.wft.R;
import com.calvivan.wft.activity.BankSelectActivity;

/**
 * 选择刷卡银行监听器
 */
final class IdCardBankSelectListener implements View.OnClickListener {
	final IdCardActivity activity;
	
	IdCardBankSelectListener(final IdCardActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		Intent bankSelectIntent = new Intent();
		bankSelectIntent.setClass(activity, BankSelectActivity.class);
		activity.startActivityForResult(bankSelectIntent, 4);
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

}
