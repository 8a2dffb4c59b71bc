/*
 * Runs the user-information request in the background, then updates the profile screen according
 * to which add button was last clicked. After an email or address add it shows the saved value
 * only when that status is "ok"; otherwise it fills the profile fields from userInfo, formats the
 * phone and card numbers, and sets the email, address and identity-check rows. It also clears the
 * activity's loadTask, which lets AddDialogOkListener start the next request.
 */
package com.calvivan.wft.setting.fragment;

import android.content.Context;
import android.view.View;

import com.calvivan.wft.R;
import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.common.LoadingTask;

final class UserMessageLoadTask extends LoadingTask {
	final UserMessageActivity activity;

	public UserMessageLoadTask(UserMessageActivity activity, Context context) {
		super(context);

		this.activity = activity;
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}

	protected final Object doInBackground(Object... params) {
		UserMessageActivity.requestUserMessage(activity);
		return super.doInBackground(params);
	}

	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		// Cleared before the views are touched, so the add dialog can start another request.
		activity.loadTask = null;

		// clickedViewId picks the mode; a failed add, with a status other than "ok", leaves the
		// screen unchanged and shows no message.
		if (activity.clickedViewId == R.id.user_email_add_btn) {
			if ("ok".equals(activity.emailStatus)) {
				activity.emailView.setText(activity.emailInput);
				activity.emailAddButton.setVisibility(View.GONE);
			}
		} else if (activity.clickedViewId == R.id.user_address_add_btn) {
			if ("ok".equals(activity.addressStatus)) {
				activity.addressView.setText(activity.addressInput);
				activity.addressAddButton.setVisibility(View.GONE);
			}
		} else {
			// 设置用户姓名
			activity.nameView.setText(AppUtils.getUserName(activity));

			// 设置用户个人信息
			if (activity.userInfo != null) {
				activity.realNameView.setText(activity.userInfo.getName());
				activity.phoneView.setText(AppUtils
						.formatPhoneNumber(activity.userInfo.getPhone()));
				activity.personIdView.setText(AppUtils
						.formatCardNo(activity.userInfo.getIdNumber()));

				// Only an exact empty string shows the placeholder text, colour and add button; a
				// null email goes to the else branch and hides the button.
				if ("".equals(activity.userInfo.getEmail())) {
					activity.emailView.setTextColor(activity.getResources()
							.getColor(R.color.detail_left_text_color));
					activity.emailView.setText("暂时未填写");
					activity.emailAddButton.setVisibility(View.VISIBLE);
					activity.emailAddButton
							.setOnClickListener(activity.addClickListener);
				} else {
					activity.emailView.setText(activity.userInfo.getEmail());
					activity.emailAddButton.setVisibility(View.GONE);
				}
				if ("".equals(activity.userInfo.getAddress())) {
					activity.addressView.setTextColor(activity.getResources()
							.getColor(R.color.detail_left_text_color));
					activity.addressView.setText("暂时未填写");
					activity.addressAddButton.setVisibility(View.VISIBLE);
					activity.addressAddButton
							.setOnClickListener(activity.addClickListener);

				} else {
					activity.addressView.setText(activity.userInfo.getAddress());
					activity.addressAddButton.setVisibility(View.GONE);
				}

				activity.bankView.setText(activity.userInfo.getBankName());
				activity.bankNumberView.setText(AppUtils.formatCardNo(activity.userInfo
						.getBankCard()));
				activity.registerDataView.setText(activity.userInfo
						.getRegisterTime());

				// 根据不同的认证状态进行不同的操作
				if ("4".equals(activity.idStatus) || "0".equals(activity.idStatus)) {
					activity.idStatusView.setText("未通过身份认证");
					activity.idStatusButton.setVisibility(View.VISIBLE);
					activity.idStatusButton
							.setOnClickListener(activity.itemClickListener);
				} else if ("1".equals(activity.idStatus) || "2".equals(activity.idStatus)) {
					activity.idStatusView.setText("身份认证中");
					activity.idStatusButton.setVisibility(View.GONE);
				} else if ("3".equals(activity.idStatus)) {
					activity.idStatusView.setText("身份认证成功");
					activity.idStatusButton.setVisibility(View.GONE);
				}
			}
		}
	}
}
