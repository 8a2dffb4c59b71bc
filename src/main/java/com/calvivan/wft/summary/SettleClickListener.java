/*
 * Handles the settle button. It checks the shared balance string and either warns with a toast or
 * opens a SettleEditDialog wired to the activity's resultCallback.
 */
package com.calvivan.wft.summary;

import android.view.View;
import android.widget.Toast;

import com.calvivan.wft.common.SettleEditDialog;
import com.calvivan.wft.config.Constants;

/**
 * Opens the settle dialog only when the balance string in Constants.balance parses to 100 or
 * more.
 */
final class SettleClickListener implements View.OnClickListener {

	final SummaryApplyActivity activity;
	
	SettleClickListener(SummaryApplyActivity activity){
		this.activity = activity;
	}
	
	public final void onClick(View v){
		if(Constants.balance == null){
			Constants.balance = "0.00";
			Toast.makeText(activity.getApplication(), "网络设置有问题，请重新设置", Toast.LENGTH_SHORT).show();
		}else {
			// Float.valueOf throws NumberFormatException on a non-numeric string. For example,
			// "99.99" shows the toast, while "100.00" opens the dialog.
			if (Float.valueOf(Constants.balance) < 100.00F) {
				Toast.makeText(activity, "您余额不足100元，不能申请结算", Toast.LENGTH_SHORT).show();
			} else {
				activity.settleDialog = new SettleEditDialog(activity, activity.resultCallback);
				// The dialog is not dismissed by tapping outside it.
				activity.settleDialog.setCanceledOnTouchOutside(false);
				activity.settleDialog.show();
			}
		}
	}
}
