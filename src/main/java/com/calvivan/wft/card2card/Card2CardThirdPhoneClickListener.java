/*
 * Handles the phone dialog's confirm button. It stores an optional phone number on the activity as
 * otherPhone, starts a Card2CardThirdSubmitTask and then dismisses the dialog.
 */
package com.calvivan.wft.card2card;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valtavel.sdk.util.Utils;

final class Card2CardThirdPhoneClickListener implements View.OnClickListener {
	

	private final EditText input;
	final Card2CardThirdButtonBinder binder;    

	Card2CardThirdPhoneClickListener(Card2CardThirdButtonBinder binder, EditText editText) {
		this.binder = binder;
		input = editText;
	}

	public final void onClick(View view) {
		// Empty input is allowed: otherPhone becomes null and the submit still goes ahead.
		if(input.getText().toString().length()==0){
			binder.activity.otherPhone = null;
		}else{
			// Spaces are removed before validation, so "138 0000 0000" is checked as
			// "13800000000".
			binder.activity.otherPhone = input.getText().toString()
					.replace(" ", "");
			if(!Utils
					.isValidPhone(binder.activity.otherPhone)){
				Toast.makeText(binder.activity, "\u8BF7\u8F93\u5165\u6B63\u786E\u624B\u673A\u53F7\uFF0C\u6216\u8005\u4E0D\u8F93\u5165\uFF0C\u76F4\u63A5\u652F\u4ED8",
						Toast.LENGTH_SHORT).show();
				// An invalid number returns here, before the task starts and with the dialog still
				// open, so the user can correct the number or clear it.
				return;
			}				
		}
		// The old reference is cleared, so a new submit task starts on every confirm that gets
		// this far.
		if (binder.activity.submitTask != null)
			binder.activity.submitTask = null;
		if (binder.activity.submitTask == null) {
			binder.activity.submitTask = new Card2CardThirdSubmitTask(binder.activity,binder. activity);
			binder.activity.submitTask.execute();
		}
		// Dismisses whichever dialog the activity currently holds in phoneDialog.
		binder.activity.phoneDialog.dismiss();
	}
}
