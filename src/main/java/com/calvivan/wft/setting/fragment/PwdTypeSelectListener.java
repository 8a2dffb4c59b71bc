/*
 * Maps the chosen list index to the activity's change type and the label shown on the form.
 */
package com.calvivan.wft.setting.fragment;

import android.content.DialogInterface;

final class PwdTypeSelectListener implements DialogInterface.OnClickListener {
	final PwdTypeDialogListener parent;

	PwdTypeSelectListener(PwdTypeDialogListener parent) {
		this.parent = parent;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// 根据用户的选择记下changeType
		if (which == 0) {
			// Index 0 gives type "1" (login); any other index gives "2" (withdrawal), and the
			// later tasks and dialogs branch on these values.
			parent.activity.changeType = "1";
			parent.activity.styleText.setText("修改登录密码");
		} else {
			parent.activity.changeType = "2";
			parent.activity.styleText.setText("修改提现密码");
		}
	}
}
