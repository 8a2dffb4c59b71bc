/*
 * Fallback save listener: while setRightListener(false) applies, tapping save only shows an alert
 * that the signature needs more than three strokes, and nothing is saved.
 */
package com.valtavel.sdk.activity;

import android.view.View;

import com.valtavel.sdk.util.Utils;

final class SignEmptyListener implements View.OnClickListener {
	final ZXBSignActivity activity;
	
	SignEmptyListener(ZXBSignActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Utils.showAlert(this.activity, "您写入的签名笔画必须大于3");
	}
}
