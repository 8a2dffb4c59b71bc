/*
 * Callback run once a phone dialog is ready. It attaches a Card2CardThirdPhoneClickListener to the
 * dialog's button, giving that listener this binder, and through it the activity, plus the
 * dialog's text field.
 */
package com.calvivan.wft.card2card;

import android.widget.Button;
import android.widget.EditText;

import com.calvivan.wft.common.PhoneDialogListener;

final class Card2CardThirdButtonBinder implements PhoneDialogListener {
	
	final Card2CardThirdActivity activity;

	Card2CardThirdButtonBinder(Card2CardThirdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDialogReady(Button button, EditText editText) {
		button.setOnClickListener(new Card2CardThirdPhoneClickListener(this, editText));
	}
}
