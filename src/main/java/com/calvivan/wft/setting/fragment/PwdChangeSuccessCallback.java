package com.calvivan.wft.setting.fragment;

import com.calvivan.wft.common.RegisterListener;

final class PwdChangeSuccessCallback implements RegisterListener {
	final PwdChangeActivity activity;

	PwdChangeSuccessCallback(PwdChangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRegisterClick() {
		// Type "1" opens the login screen and type "2" closes this one. Any other type only
		// dismisses the dialog.
		activity.resultDialog.dismiss();

		// 根据修改密码的类型来决定回调的操作
		if ("1".equals(activity.changeType)) {
			activity.openLogin();
		} else if ("2".equals(activity.changeType)) {
			activity.finish();
		}
	}
}
