/*
 * Handles the confirm button of the dialog held in activity.resultDialog. On response code 0000 it
 * dismisses the dialog and starts a new IdCardActivateTask; otherwise it dismisses the dialog and
 * toasts the server message when one is present.
 */
package com.calvivan.wft.register;

import android.widget.Toast;

import com.calvivan.wft.common.RegisterListener;

/**
 * 身份信息提交结果提示框中确定的监听器，用于填写信息时存在异常状态或异常提示
 */
final class IdCardDialogConfirmCallback implements RegisterListener {
	final IdCardActivity activity;
	
	IdCardDialogConfirmCallback(final IdCardActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onRegisterClick() {
		if("0000".equals(activity.responseCode)){
			activity.resultDialog.dismiss();
			// 开始激活
			if (null != activity.activateTask) {
				// Any earlier task reference is simply dropped, so a new activation task is always
				// created here.
				activity.activateTask = null;
			}
			if (null == activity.activateTask) {
				activity.activateTask = new IdCardActivateTask(activity, activity);
				activity.activateTask.execute();
			}
		}else{
			activity.resultDialog.dismiss();
			if (activity.responseMessage != null && 0 != activity.responseMessage.length())
				Toast.makeText(activity, activity.responseMessage, Toast.LENGTH_SHORT).show();
		}
	}
}
