/*
 * Closes the agreement screen when its back control is tapped, then swaps in the back_right
 * animations, which must follow finish to apply to leaving.
 */
package com.calvivan.wft.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.calvivan.wft.R;

final class AgreeMentBackClickListener implements OnClickListener{
	final AgreeMentActivity activity;
	
	AgreeMentBackClickListener(AgreeMentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.finish();
		activity.overridePendingTransition(R.anim.back_right_in, R.anim.back_right_out);
	}
}
