/*
 * Handles both buttons of the order confirmation dialog. Either button closes the dialog and
 * clears saveOrderTask, so a later submit can start a new task. Only OK starts payment through
 * PayManager, with CollectResultActivity and the fields of orderInfo. Other view ids are ignored.
 */
package com.calvivan.wft.activity;

import android.view.View;

import com.calvivan.wft.R;
import com.calvivan.wft.common.OrderCommitListener;
import com.valtavel.sdk.util.PayManager;

final class CollectDialogButtonListener implements OrderCommitListener{
	final CollectActivity activity;
	
	CollectDialogButtonListener(CollectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.dialog_button_ok:
			activity.orderDialog.dismiss();
			activity.saveOrderTask = null;
			// Passes order id, amount, product name and mobile, in that order.
			PayManager.startPay(activity, CollectResultActivity.class, 
					activity.orderInfo.getOrderId(), activity.orderInfo.getAmount(), 
					activity.orderInfo.getProductName(), activity.orderInfo.getMobile());
			break;
		case R.id.dialog_button_cancel:
			activity.orderDialog.dismiss();
			activity.saveOrderTask = null;
			break;
		default:
			break;
		}
	}
}
