/*
 * Handles the two buttons of the order confirmation dialog that SaveOrderTask opens. Both buttons
 * dismiss the dialog and clear the activity's saveOrderTask reference so that a new save can
 * start. OK also stores the recharge number, trade number and amount in the "user_message_pref"
 * preferences. It then starts payment through PayManager with the activity's tradeNumber and
 * rechargeMoney, returning to CollectResultActivity.
 */
package com.calvivan.wft.phonerecharge;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.calvivan.wft.R;
import com.calvivan.wft.activity.CollectResultActivity;
import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.common.OrderCommitListener;
import com.valtavel.sdk.util.PayManager;

final class DialogClickListener implements OrderCommitListener {

	final PhoneRechargeTempActivity activity;

	DialogClickListener(PhoneRechargeTempActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.dialog_button_ok:
			activity.resultDialog.dismiss();
			activity.saveOrderTask = null;

			final SharedPreferences preferences = activity
					.getSharedPreferences("user_message_pref",
							Context.MODE_PRIVATE);
			final SharedPreferences.Editor editor = preferences.edit();
			editor.putString("phoneRechargeNumber", activity.phoneHolder
					.getNumber());
			editor.putString("tradeNumber", activity.tradeNumber);
			editor.putString("phoneRechargeMoney", activity.rechargeMoney);
			// commit() writes synchronously, so the three values are stored before the payment
			// screen is launched.
			editor.commit();

			PayManager.startPay(activity, CollectResultActivity.class,
					activity.tradeNumber, activity.rechargeMoney, "一般消费商品",
					AppUtils.getMobile(activity));
			break;
		case R.id.dialog_button_cancel:
			activity.resultDialog.dismiss();
			activity.saveOrderTask = null;
		}
	}
}
