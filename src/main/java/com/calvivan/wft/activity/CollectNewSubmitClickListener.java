/*
 * Reads the swiped amount when the collect submit control is tapped. Unless the amount is one of
 * the zero forms, it opens a new PhoneDialog wired to activity.phoneDialogListener that cannot be
 * dismissed by touching outside it.
 */
package com.calvivan.wft.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.calvivan.wft.common.PhoneDialog;

final class CollectNewSubmitClickListener implements OnClickListener{
	final CollectNewActivity activity;
	
	CollectNewSubmitClickListener(CollectNewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.saveSucceeded = true;
		activity.orderAmount = activity.swipeMoneyText.getText().toString();
		// Only these four literal strings count as zero; a value such as "0.000" or "00" passes
		// this check.
		if ("0".equals(activity.orderAmount) || "0.00".equals(activity.orderAmount)
                || "0.".equals(activity.orderAmount) || "0.0".equals(activity.orderAmount)) {
            Toast.makeText(activity, "请输入有效金额", Toast.LENGTH_SHORT).show();
        } else {     
        	 	activity.phoneDialog = new PhoneDialog(activity, activity.phoneDialogListener);
        	 	activity.phoneDialog.setCanceledOnTouchOutside(false); 
        	 	activity.phoneDialog.show();
        }
	}
}
