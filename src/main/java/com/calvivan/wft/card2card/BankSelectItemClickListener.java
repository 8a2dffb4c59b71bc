/*
 * Item click handler for the bank picker that returns the tapped bank to the caller and closes the
 * picker.
 */
package com.calvivan.wft.card2card;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calvivan.wft.R;

import java.util.Map;

final class BankSelectItemClickListener implements AdapterView.OnItemClickListener {
	final Card2CardBankSelectActivity bankSelectActivity;

	BankSelectItemClickListener(Card2CardBankSelectActivity activity) {
		bankSelectActivity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View v, int position, long id)
    {
    	Intent intent = new Intent();
    	intent.putExtra("bank_name", (String) ((Map)bankSelectActivity.bankList.get(position)).get("bank_name"));
    	intent.putExtra("bank_code", (String) ((Map)bankSelectActivity.bankList.get(position)).get("bank_code"));
        // Result code 1 plus the "bank_name"/"bank_code" extras is the reply the opening screen
        // expects; FirstBankSelectClickListener starts this picker with request code 1.
        bankSelectActivity.setResult(1,intent);
        bankSelectActivity.finish();
        bankSelectActivity.overridePendingTransition(R.anim.back_right_in, R.anim.back_right_out);
    }
}
