/*
 * Click listener that erases the strokes on its ZXBSignActivity's signature view; ZXBSignActivity
 * installs it as the top bar's left expand button.
 */
package com.valtavel.sdk.activity;

import android.view.View;

final class SignClearListener implements View.OnClickListener {
	final ZXBSignActivity activity;
	
	SignClearListener(ZXBSignActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		this.activity.signView.clearSignature();
	}
}
