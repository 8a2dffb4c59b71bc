/*
 * Receives the phone dialog's button and input field once the dialog is ready, and wires the
 * button to a PhoneConfirmClickListener that reaches this binder's activity.
 */
package com.calvivan.wft.cardrepayment;

import android.widget.Button;
import android.widget.EditText;

import com.calvivan.wft.common.PhoneDialogListener;

final class PhoneDialogBinder implements PhoneDialogListener {
	final CardRepaymentThirdActivity activity;

	PhoneDialogBinder(CardRepaymentThirdActivity cardRepaymentThirdActivity) {
		activity = cardRepaymentThirdActivity;
	}

	public final void onDialogReady(Button button,
			EditText editText) {
		button.setOnClickListener(new PhoneConfirmClickListener(this,
				editText));
	}
}
