/*
 * Shows a two-item list for choosing a login or withdrawal password change; PwdTypeSelectListener
 * records the choice on the activity.
 */
package com.calvivan.wft.setting.fragment;

import android.app.AlertDialog;
import android.view.View;

final class PwdTypeDialogListener implements View.OnClickListener {
	final PwdChangeActivity activity;

	PwdTypeDialogListener(PwdChangeActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// 创建对话框组建
		CharSequence[] choice = { "修改登录密码", "修改提现密码" };
		// 创建对话框显示让用户选择
		new AlertDialog.Builder(activity).setTitle("请选择修改密码类型")
				.setItems(choice, new PwdTypeSelectListener(this)).create()
				.show();

	}
}
