/*
 * Click handler that opens the bank picker from the first transfer step, using the push-right
 * animation pair.
 */
package com.calvivan.wft.card2card;

import android.content.Intent;
import android.view.View;

import com.calvivan.wft.R;

final class FirstBankSelectClickListener implements View.OnClickListener {
	final Card2CardFirstActivity firstActivity;

	FirstBankSelectClickListener(Card2CardFirstActivity activity) {
		firstActivity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		//打开银行选择页面
		Intent intent = new Intent();
		intent.setClass(firstActivity, Card2CardBankSelectActivity.class);
		// Request code 1; the picker answers with result code 1 and "bank_name"/"bank_code" extras
		// set by BankSelectItemClickListener.
		firstActivity.startActivityForResult(intent,1);
		firstActivity.overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
	}	
}
