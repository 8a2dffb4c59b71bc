package com.calvivan.wft.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * The same button closes the popup through dismissPopupWindow or opens it through
 * showPopupWindow, depending on whether popupWindow is null.
 */
final class NewOrderInquiryToggleClickListener implements OnClickListener{
	final NewOrderInquiryActivity activity;
	
	NewOrderInquiryToggleClickListener(NewOrderInquiryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		//对弹出框执行收起或展开动作
		if (activity.popupWindow != null) {
			NewOrderInquiryActivity.dismissPopupWindow(activity);
		} else {
			NewOrderInquiryActivity.showPopupWindow(activity);
		}
	}
}
