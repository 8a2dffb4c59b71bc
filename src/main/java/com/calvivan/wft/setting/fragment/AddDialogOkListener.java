/*
 * Handles OK in the add-info dialog. It validates the typed text, stores it on the activity as the
 * email or the address depending on which add button opened the dialog, then starts one
 * UserMessageLoadTask to send it and closes the dialog.
 */
package com.calvivan.wft.setting.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.calvivan.wft.R;
import com.calvivan.wft.common.AppUtils;

final class AddDialogOkListener implements View.OnClickListener {
	final InputDialogSetup host;
	private final EditText input;

	AddDialogOkListener(InputDialogSetup host, EditText input) {
		this.host = host;
		this.input = input;
	}

	public final void onClick(View v) {
		String inputContent = this.input.getText().toString();
		// Empty input only shows a toast and leaves the dialog open.
		if (inputContent.length() == 0) {
			Toast.makeText(host.activity,
					"输入内容不能为空！", Toast.LENGTH_SHORT).show();
		} else {
			// 如果是邮箱还要检查输入的邮箱地址格式是否正确
			if (host.activity.clickedViewId == R.id.user_email_add_btn) {
				// An invalid email returns early, so the dialog stays open and no request starts.
				if (!AppUtils.isValidEmail(inputContent)) {
					Toast.makeText(host.activity,
							"请输入正确的邮箱格式！", Toast.LENGTH_SHORT).show();
					return;
				} else {
					host.activity.emailInput = inputContent;
				}
			} else if (host.activity.clickedViewId == R.id.user_address_add_btn) {
				host.activity.addressInput = inputContent;
			}

			// 发送补充资料的请求并关闭输入框
			if (host.activity.loadTask == null) {
				// A request starts only when no task is pending; UserMessageLoadTask clears
				// loadTask when it finishes, so an OK during a request only closes the dialog.
				host.activity.loadTask = new UserMessageLoadTask(host.activity,
						host.activity);
				host.activity.loadTask.execute();
			}

			host.activity.inputDialog.dismiss();
		}
	}
}
