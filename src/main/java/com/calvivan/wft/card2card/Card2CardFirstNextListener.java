/*
 * Validates the first transfer step's form and, when every check passes, opens
 * Card2CardSecondActivity. The extras are the payee name, bank name, bank code and card number.
 * Checks run in a fixed order, and each failure shows one toast and stops: a bank must be chosen,
 * a name entered, a card number of at least 14 characters given, a confirmation number of the same
 * kind given, the two numbers must match, and the agreement box must be ticked.
 */
package com.calvivan.wft.card2card;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.calvivan.wft.R;

final class Card2CardFirstNextListener implements View.OnClickListener {
	
	final Card2CardFirstActivity activity;

	Card2CardFirstNextListener(Card2CardFirstActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		// The bank choice is checked before any field is read, so this toast wins even when the
		// whole form is empty.
		if (activity.bankName == null) {
			Toast.makeText(activity, "\u8BF7\u9009\u62E9\u6536\u6B3E\u4EBA\u5F00\u6237\u94F6\u884C",
					Toast.LENGTH_SHORT).show();
			return;
		}
		String cardName = activity.userNameEdit.getText().toString();
		// Spaces are stripped before the length checks and the comparison, so "6222 0000 1111 22"
		// counts as 14 characters and matches "62220000111122".
		String cardNumber = activity.creditNumberEdit.getText().toString().replace(" ", "");
		String checkNumber = activity.checkNumberEdit.getText().toString().replace(" ", "");
		if(cardName.length()==0){
			Toast.makeText(activity, "\u8BF7\u8F93\u5165\u6536\u6B3E\u4EBA\u59D3\u540D", Toast.LENGTH_SHORT).show();
		}
		else if(cardNumber.length()==0){
			Toast.makeText(activity, "\u8BF7\u8F93\u5165\u6536\u6B3E\u4EBA\u5361\u53F7", Toast.LENGTH_SHORT).show();
		}else if(cardNumber.length()<14){
			Toast.makeText(activity, "\u8BF7\u8F93\u5165\u6B63\u786E\u7684\u6536\u6B3E\u4EBA\u5361\u53F7", Toast.LENGTH_SHORT).show();
		}else if(checkNumber.length()==0){
			Toast.makeText(activity, "\u8BF7\u8F93\u5165\u786E\u8BA4\u6536\u6B3E\u4EBA\u5361\u53F7", Toast.LENGTH_SHORT).show();
		}else if(checkNumber.length()<14){
			Toast.makeText(activity, "\u8BF7\u8F93\u5165\u6B63\u786E\u7684\u786E\u8BA4\u6536\u6B3E\u4EBA\u5361\u53F7", Toast.LENGTH_SHORT).show();
		}else if(!cardNumber.equals(checkNumber)){
			Toast.makeText(activity, "\u4E24\u6B21\u8F93\u5165\u7684\u6536\u6B3E\u4EBA\u5361\u53F7\u4E0D\u4E00\u81F4", Toast.LENGTH_SHORT).show();
		}else{
			if(!activity.agreementCheckBox.isChecked()){
				Toast.makeText(activity, "\u8BF7\u4ED4\u7EC6\u9605\u8BFB\u300A\u661F\u8FB0\u94F6\u884C\u8F6C\u8D26\u534F\u8BAE\u300B\uFF0C\u5E76\u52FE\u9009\uFF0C\u65B9\u53EF\u8FDB\u884C\u64CD\u4F5C", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent(activity, Card2CardSecondActivity.class);
			intent.putExtra("card_name", cardName);
			intent.putExtra("bank_name", activity.bankName);
			intent.putExtra("bank_code", activity.bankCode);
			// Only cardNumber is sent, because it equals checkNumber by this point.
			intent.putExtra("confirm_cardno", cardNumber);
			activity.startActivity(intent);
			// Both animations must be given right after startActivity to apply to this transition.
			activity.overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
		}
	}
}
