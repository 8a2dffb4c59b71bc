/*
 * Attaches the confirm behaviour once the phone dialog has its views, passing itself so
 * CollectNewConfirmClickListener can reach the activity through binder.activity.
 */
package com.calvivan.wft.activity;

import android.widget.Button;
import android.widget.EditText;

import com.calvivan.wft.common.PhoneDialogListener;

final class CollectNewDialogBinder implements PhoneDialogListener{
	final CollectNewActivity activity;
	
	CollectNewDialogBinder(CollectNewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onDialogReady(Button confirmButton, EditText phoneInput) {
		confirmButton.setOnClickListener(new CollectNewConfirmClickListener(this, phoneInput));
	}
}
