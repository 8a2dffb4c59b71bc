/*
 * Each key view gets its own instance whose fixed keyIndex is passed, with the activity, to
 * ZXBSwipActivity02.handleKey on click.
 */
package com.valtavel.sdk.activity;

import android.view.View;

final class Swip02KeyListener implements View.OnClickListener {
	final ZXBSwipActivity02 activity;
	private final int keyIndex;
	
	Swip02KeyListener(ZXBSwipActivity02 activity, int keyIndex) {
		this.activity = activity;
		this.keyIndex = keyIndex;
	}
	
	@Override
	public final void onClick(View view) {
		ZXBSwipActivity02.handleKey(activity, keyIndex);
	}
}
