/*
 * Button handler for the dialog stored in LoginActivity.forgetPasswordDialog. OK dismisses it and
 * opens the phone dialer with the service number filled in. Cancel only dismisses it.
 */
package com.calvivan.wft.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calvivan.wft.R;
import com.calvivan.wft.common.SummaryRecordListener;

/**
 * SummaryRecordListener of customer service dialog
 */
final class CustomerServiceDialogListener
	implements SummaryRecordListener
{
	
	final LoginActivity activity;
	CustomerServiceDialogListener(final LoginActivity activity) {
		this.activity = activity;
		
	}
	
	@Override
	public final void onViewClick(View view) {
		
		// Assumes forgetPasswordDialog holds the dialog shown by ShowAgreementDialogListener.
		switch (view.getId()) {
			
			// 确定（立即拨打客服电话）
			case R.id.dialog_button_ok:
			
				activity.forgetPasswordDialog.dismiss();
				
				// 拨打客服电话
				Intent intent = new Intent();
				// ACTION_DIAL opens the dialer with the number ready instead of placing the call,
				// so the user still has to press call.
				intent.setAction("android.intent.action.DIAL");
				intent.setData(Uri.parse("tel:400-000-0000"));
				activity.startActivity(intent);
			
			break;
			// 取消
			case R.id.dialog_button_cancel:
			
				// After dismissing, control falls into default, which only breaks.
				activity.forgetPasswordDialog.dismiss();
			
			default:
			
			break;
		}
	}
}
