/*
 * Handles IdCardActivity's submit button in two modes. If an earlier verification left response
 * code 0000, it goes straight to activation with a new IdCardActivateTask. Otherwise it shows any
 * pending server message and reads the bank, card, name and ID fields with spaces removed. It
 * checks those fields in order and stops at the first failure, then requires all three ID photos
 * before it builds the signed request and starts IdCardVerifyTask.
 */
package com.calvivan.wft.register;

import android.view.View;
import android.widget.Toast;

import com.calvivan.wft.common.AppUtils;

import java.text.ParseException;

/**
 * 身份认证激活流程 
 */
final class IdCardSubmitListener implements View.OnClickListener {
	final IdCardActivity activity;
	
	IdCardSubmitListener(final IdCardActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		if("0000".equals(activity.responseCode)){
			if (null != activity.activateTask) {
				activity.activateTask = null;
			}
			if (null == activity.activateTask) {
				activity.activateTask = new IdCardActivateTask(activity, activity);
				activity.activateTask.execute();
			}
		}else{
			if (activity.responseMessage != null && 0 != activity.responseMessage.length())
				Toast.makeText(activity, activity.responseMessage, Toast.LENGTH_SHORT).show();
			// 获取银行卡信息
			activity.bankCardNo = activity.cardNumberInput.getText().toString().replace(" ", "");
			// Spaces are stripped from all four values, so a card number shown in groups is
			// checked and sent without separators.
			activity.bankName = activity.bankNameView.getText().toString().replace(" ", "");
			// 获取实名、身份证等信息
			activity.realName = activity.realNameInput.getText().toString().replace(" ", "");
			activity.idCardNo = activity.idNumberInput.getText().toString().replace(" ", "");
			// 检测输入信息是否符合
			if ("请选择刷卡银行".equals(activity.bankName)) {
				// A bank label that still shows its placeholder prompt means no bank has been
				// chosen.
				Toast.makeText(activity.getApplication(), "请选择刷卡银行",
						Toast.LENGTH_SHORT).show();
				return;
			} else if ("".endsWith(activity.bankCardNo)) {
				Toast.makeText(activity.getApplication(), "请输入银行卡号",
						Toast.LENGTH_SHORT).show();
				return;
			} else if ("".endsWith(activity.realName)) {
				Toast.makeText(activity.getApplication(), "", Toast.LENGTH_SHORT)
						.show();
				return;
			} else if ("".endsWith(activity.idCardNo)) {
				Toast.makeText(activity.getApplication(), "", Toast.LENGTH_SHORT)
						.show();
				return;
			} else {
				// AppUtils.isIdCardNumber can throw ParseException. That case is handled like an
				// invalid number and also stops the submit.
				try {
					if (!AppUtils.isIdCardNumber(activity.idCardNo)) {
						Toast.makeText(activity.getApplication(),
								"", Toast.LENGTH_SHORT).show();
						return;
					}
				} catch (ParseException e) {
					e.printStackTrace();
					Toast.makeText(activity.getApplication(),
							"", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			// 检测图片是否存在
			if (activity.faceImageData == null) {
				// Photos are checked in this order: front, back, then the photo with the holder.
				// Only the first missing one is reported.
				Toast.makeText(activity.getApplication(), "请上传身份证正面",
						Toast.LENGTH_SHORT).show();
			} else if (activity.backImageData == null) {
				Toast.makeText(activity.getApplication(), "请上传身份证背面",
						Toast.LENGTH_SHORT).show();
			} else if (activity.personImageData == null) {
				Toast.makeText(activity.getApplication(),
						"请上传身份证与本人合影", Toast.LENGTH_SHORT)
						.show();
			} else {
				// 身份证认证
				IdCardActivity.loadRegisterInfo(activity);
				IdCardActivity.buildSignedParams(activity);
				// Any old task reference is discarded, so every submit that passes all checks
				// starts a new verification.
				if (null != activity.verifyTask) {
					activity.verifyTask = null;
				}
				if (null == activity.verifyTask) {
					activity.verifyTask = new IdCardVerifyTask(activity, activity);
					activity.verifyTask.execute();
				}
			}
		}
	}
}
