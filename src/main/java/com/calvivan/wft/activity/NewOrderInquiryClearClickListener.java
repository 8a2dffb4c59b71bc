/*
 * Closes the order inquiry popup through dismissPopupWindow when this view is tapped. With no
 * popup showing, the tap does nothing.
 */
package com.calvivan.wft.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class NewOrderInquiryClearClickListener implements OnClickListener{
	final NewOrderInquiryActivity activity;
	
	NewOrderInquiryClearClickListener(NewOrderInquiryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		if (activity.popupWindow != null) {
			NewOrderInquiryActivity.dismissPopupWindow(activity);
		}
	}
}
