/*
 * Click listener that passes its ZXBPrintActivity to the static saveReceipt method each time the
 * attached view is clicked.
 */
package com.valtavel.sdk.activity;

import android.view.View;

final class PrintClickListener implements View.OnClickListener {
	final ZXBPrintActivity activity;
	
	PrintClickListener(ZXBPrintActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		ZXBPrintActivity.saveReceipt(this.activity);
	}
}
