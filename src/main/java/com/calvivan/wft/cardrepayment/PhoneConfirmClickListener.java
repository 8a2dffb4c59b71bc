package com.calvivan.wft.cardrepayment;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valtavel.sdk.util.Utils;

final class PhoneConfirmClickListener implements View.OnClickListener {
	final PhoneDialogBinder binder;
	private final EditText phoneInput;

	PhoneConfirmClickListener(PhoneDialogBinder binder,
			EditText editText) {
		this.binder = binder;
		phoneInput = editText;
	}

	public final void onClick(View view) {
		// An empty field is allowed and clears otherPhone. A non-empty one must pass isValidPhone
		// after spaces are removed, or the early return keeps the dialog open.
		if (phoneInput.getText().toString().length() == 0) {
			binder.activity.otherPhone = null;
		} else {
			binder.activity.otherPhone = phoneInput.getText().toString()
					.replace(" ", "");
			if (!Utils.isValidPhone(binder.activity.otherPhone)) {
				Toast.makeText(binder.activity, "请输入正确手机号，或者不输入，直接支付",
						Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// buildRequestParams runs before PreRepaymentTask is started.
		binder.activity.buildRequestParams();

		if (binder.activity.preRepaymentTask != null)
			binder.activity.preRepaymentTask = null;
		if (binder.activity.preRepaymentTask == null) {
			binder.activity.preRepaymentTask = new PreRepaymentTask(binder.activity,
					binder.activity);
			binder.activity.preRepaymentTask.execute();
		}

		// Dismissed only after the task has started.
		binder.activity.phoneDialog.dismiss();
	}
}
