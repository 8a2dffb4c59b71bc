/*
 * Next-button handler for PhoneRechargeActivity. It requires the confirmation number, with spaces
 * removed, to equal the number extracted from the phone field, and it requires a face value to be
 * chosen. It then records buyerMobile, builds the submit parameters and starts a fresh
 * RechargeOrderTask, which chains into RechargeSubmitTask and payment.
 */
package com.calvivan.wft.phonerecharge;

import android.view.View;
import android.widget.Toast;

import com.calvivan.wft.common.AppUtils;

final class RechargeClickListener implements View.OnClickListener {

	final PhoneRechargeActivity activity;

	RechargeClickListener(PhoneRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String phoneText = activity.phoneText.getText().toString();
		String priceSelect = activity.priceText.getText().toString();
		String phoneNumber = AppUtils.extractPhoneNumber(phoneText);
		activity.checkedNumber = activity.phoneCheckEdit.getText()
				.toString();
		// Spaces are stripped so that a confirmation typed as "123 456" compares equal to an
		// extracted "123456".
		activity.checkedNumber = activity.checkedNumber.replace(" ",
				"");
		if (activity.checkedNumber.length() == 0) {
			Toast.makeText(activity, "请确认手机号码", Toast.LENGTH_SHORT)
					.show();
		} else if (!phoneNumber.equals(activity.checkedNumber)) {
			Toast.makeText(activity, "手机号码不一致，请仔细确认",
					Toast.LENGTH_SHORT).show();
		} else {
			if (phoneNumber == null || priceSelect == null) {

			} else if (priceSelect.length() == 0) {
				Toast.makeText(activity.getApplication(), "请选择充值面额",
						Toast.LENGTH_SHORT).show();
			} else {
				activity.buyerMobile = phoneNumber;
				PhoneRechargeActivity.buildSubmitParams(activity);
				// Any earlier task reference is dropped first, so every click that passes
				// validation starts a new order task.
				if (activity.orderTask != null) {
					activity.orderTask = null;
				}
				if (activity.orderTask == null) {
					activity.orderTask = new RechargeOrderTask(
							activity, activity);
					activity.orderTask.execute();
				}
			}
		}
	}
}
