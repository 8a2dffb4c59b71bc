/*
 * Click handler that builds a SummaryRecordDialog with the activity's forgetPasswordDialogListener
 * and Constants.tabIndexCreditMoney, keeps it in forgetPasswordDialog, and shows it.
 */
package com.calvivan.wft.activity;

import android.view.View;

import com.calvivan.wft.common.SummaryRecordDialog;
import com.calvivan.wft.config.Constants;

final class ShowAgreementDialogListener
	implements View.OnClickListener
{
	
	final LoginActivity activity;
	ShowAgreementDialogListener(final LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// 显示对话框
		activity.forgetPasswordDialog = new SummaryRecordDialog(activity,activity.forgetPasswordDialogListener ,
				Constants.tabIndexCreditMoney);
		// A touch outside the dialog does not dismiss it.
		activity.forgetPasswordDialog.setCanceledOnTouchOutside(false);
		// Stored in forgetPasswordDialog so the button listener can dismiss this same dialog.
		activity.forgetPasswordDialog.show();
	}
}
