/*
 * Closes the order inquiry popup on a back key press, acting only on ACTION_DOWN so that one press
 * is handled once.
 */
package com.calvivan.wft.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;

final class NewOrderInquiryKeyListener implements OnKeyListener{
	final NewOrderInquiryActivity activity;
	
	NewOrderInquiryKeyListener(NewOrderInquiryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (KeyEvent.KEYCODE_BACK == keyCode)) {
			if (activity.popupWindow != null) {
				//按返回键时收起弹出框
				NewOrderInquiryActivity.dismissPopupWindow(activity);
			} 
		}
		// Returning false leaves the key unconsumed, so the back press still reaches other
		// handlers.
		return false;
	}
}
