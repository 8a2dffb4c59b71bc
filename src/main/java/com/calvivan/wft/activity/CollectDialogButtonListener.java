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
			// Both buttons clear saveOrderTask so that the next submit can start a new task.
			activity.saveOrderTask = null;
			// Passes type, code, amount and name, in that order.
			PayManager.startPay(activity, CollectResultActivity.class, 
					activity.orderInfo.getType(), activity.orderInfo.getCode(), 
					activity.orderInfo.getAmount(), activity.orderInfo.getName());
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
