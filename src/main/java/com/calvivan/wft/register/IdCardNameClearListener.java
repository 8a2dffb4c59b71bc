/*
 * Empties IdCardActivity's bank card number input and hides its clear icon, whichever view it is
 * attached to.
 */
package com.calvivan.wft.register;

import android.view.View;

import com.calvivan.wft.common.ViewVisibilityWatcher;

/**
 * 银行卡号的清除监听器
 */
final class IdCardNameClearListener implements View.OnClickListener {
	final IdCardActivity activity;
	
	IdCardNameClearListener(final IdCardActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		ViewVisibilityWatcher.hide(activity.cardCancelView);
		activity.cardNumberInput.setText("");
	}

}
