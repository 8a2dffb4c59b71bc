/*
 * Opens a new PhoneDialog on each tap and keeps it in activity.phoneDialog, where the confirm
 * handler later dismisses it; touching outside the dialog does not close it.
 */
package com.calvivan.wft.cardrepayment;

import android.view.View;

import com.calvivan.wft.common.PhoneDialog;

final class ShowPhoneDialogListener implements View.OnClickListener {

	final CardRepaymentThirdActivity activity;

	ShowPhoneDialogListener(CardRepaymentThirdActivity cardRepaymentThirdActivity) {
		activity = cardRepaymentThirdActivity;
	}

	public final void onClick(View view) {
		activity.phoneDialog = new PhoneDialog(activity, activity.callbackListener);
		activity.phoneDialog.setCanceledOnTouchOutside(false);
		activity.phoneDialog.show();
	}
}
