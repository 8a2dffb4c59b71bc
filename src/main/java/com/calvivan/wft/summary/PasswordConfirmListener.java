/*
 * Checks the password typed into the settle dialog. If it is long enough, it stores the password
 * on the activity, starts a fresh SettleTask and closes the dialog.
 */
package com.calvivan.wft.summary;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class PasswordConfirmListener implements View.OnClickListener {

	final PasswordDialogBinder parent;
	
	private final EditText passwordInput;
	
	PasswordConfirmListener(PasswordDialogBinder parent, EditText passwordInput){
		this.parent = parent;
		this.passwordInput = passwordInput;
	}
	
	public final void onClick(View v) {
		// Input shorter than 6 characters, such as "12345", only shows a toast and leaves the
		// dialog open.
		if(passwordInput.getText().toString().length() < 6){
			Toast.makeText(parent.activity
					, "请输入6位以上的提现密码", Toast.LENGTH_SHORT).show();
		}else {
			
			parent.activity.settlePassword = passwordInput.getText().toString();
			
			if(parent.activity.applyFormTask != null){
				parent.activity.applyFormTask = null;
			}
			
			if(parent.activity.applyFormTask == null){
				parent.activity.applyFormTask = new SettleTask(parent.activity
						, parent.activity);
				// execute runs the settle request off the UI thread, and the dialog is dismissed
				// without waiting for it.
				parent.activity.applyFormTask.execute();
			}
			parent.activity.settleDialog.dismiss();
		}	
	}
	
}
