/*
 * Receives the settle dialog's confirm button, cancel button and password field once they exist,
 * and attaches listeners that reach the activity through this binder's activity field.
 */
package com.calvivan.wft.summary;

import android.widget.Button;
import android.widget.EditText;

import com.calvivan.wft.common.SettleEditListener;

final class PasswordDialogBinder implements SettleEditListener {
	
	final SummaryApplyActivity activity;
	
	PasswordDialogBinder(SummaryApplyActivity activity){
		this.activity = activity;
	}
	
	public final void onSettleEditReady(Button confirmButton, Button cancelButton, EditText passwordInput){
		confirmButton.setOnClickListener(new PasswordConfirmListener(this, passwordInput));
		cancelButton.setOnClickListener(new PasswordCancelListener(this));
	}
}
