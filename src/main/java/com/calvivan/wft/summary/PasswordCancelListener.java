/*
 * Closes the activity's settle dialog without reading the password or starting a task.
 */
package com.calvivan.wft.summary;

import android.view.View;

final class PasswordCancelListener implements View.OnClickListener {

	final PasswordDialogBinder parent;
	
	PasswordCancelListener(PasswordDialogBinder parent){
		this.parent = parent;
	}
	
	public final void onClick(View v) {
		parent.activity.settleDialog.dismiss();
	}
	
}
