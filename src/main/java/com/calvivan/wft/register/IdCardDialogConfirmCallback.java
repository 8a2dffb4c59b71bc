package com.calvivan.wft.register;

import android.widget.Toast;

import com.calvivan.wft.common.RegisterListener;

/**
 * 身份信息提交结果提示框中确定的监听器，用于填写信息时存在异常状态或异常提示
 */
final class IdCardDialogConfirmCallback implements RegisterListener {
	final IdCardActivity activity;
	
	IdCardDialogConfirmCallback(final IdCardActivity activity_in){
		activity = activity_in;
	}
	@Override
	public final void onConfirm() {
		if("0000".equals(activity.serverResultA)){
			activity.photoCallback.dismiss();
			// 开始激活
			if (null != activity.cardCallback) {
				activity.cardCallback = null;
			}
			if (null == activity.cardCallback) {
				activity.cardCallback = new IdCardActivateTask(activity, activity);
				activity.cardCallback.execute();
			}
		}else{
			activity.photoCallback.dismiss();
			if (activity.serverResultB != null && 0 != activity.serverResultB.length())
				Toast.makeText(activity, activity.serverResultB, Toast.LENGTH_SHORT).show();
		}
	}
}
