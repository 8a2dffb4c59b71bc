/*
 * Background loader for the bank picker's list. onPreExecute gives the activity a fresh empty
 * bankList on the UI thread. doInBackground fills it through the activity's static loadBankList.
 * onPostExecute clears the activity's task reference, shows any error message, and binds a new
 * adapter to whatever the list now holds.
 */
package com.calvivan.wft.card2card;

import android.content.Context;
import android.widget.Toast;

import com.calvivan.wft.common.LoadingTask;

import java.util.ArrayList;

final class BankSelectTask extends LoadingTask {
	final Card2CardBankSelectActivity bankSelectActivity;
	
	public BankSelectTask(Card2CardBankSelectActivity activity, Context context) {
		super(context);
		bankSelectActivity = activity;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		Card2CardBankSelectActivity.loadBankList(bankSelectActivity);
		return super.doInBackground(params);
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		bankSelectActivity.bankList = new ArrayList();
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		Card2CardBankSelectActivity.clearBankListTask(bankSelectActivity);
		// The toast appears only when rspCode is not "0000" and a message exists; a null rspCode
		// also counts as not "0000".
		if (!"0000".equals(bankSelectActivity.rspCode) && bankSelectActivity.rspMsg != null && bankSelectActivity.rspMsg.length() > 0) {
			Toast.makeText(bankSelectActivity, bankSelectActivity.rspMsg, Toast.LENGTH_SHORT).show();	
		}
		
		// The adapter is rebuilt even after a failure, so the list then shows whatever entries
		// were loaded, possibly none.
		bankSelectActivity.bankAdapter = new BankSelectAdapter(bankSelectActivity, bankSelectActivity.bankList);
		bankSelectActivity.listView.setAdapter(bankSelectActivity.bankAdapter);
		bankSelectActivity.bankList.size();
	}
}
