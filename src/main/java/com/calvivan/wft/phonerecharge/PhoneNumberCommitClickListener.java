package com.calvivan.wft.phonerecharge;

import android.view.View;
import android.widget.Toast;

import com.calvivan.wft.common.AppUtils;
import com.valtavel.sdk.util.Utils;

/**
 * Opens the recharge screen only when the extracted number is non-empty and passes Utils.isValidPhone.
 * Empty and malformed input get different prompts.
 */
final class PhoneNumberCommitClickListener implements View.OnClickListener {

	final PhoneNumberCommitActivity activity;

	PhoneNumberCommitClickListener(PhoneNumberCommitActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		String text = activity.phoneNumberEdit.getText().toString();
		if (text != null) {

			text = AppUtils.extractPhoneNumber(text);

			if (text.length() == 0) {
				Toast.makeText(activity.getApplication(), "请输入手机号", Toast.LENGTH_SHORT)
						.show();
			} else {
				if (!Utils.isValidPhone(text)) {
					Toast.makeText(activity.getApplication(), "请输入正确的手机号",
							Toast.LENGTH_SHORT).show();
				} else {
					// 跳转到充值界面
					PhoneNumberCommitActivity.startPhoneRecharge(activity, text);
				}
			}
		}
	}
}
