/*
 * Close button for ZXBSwipActivity02: pops the ActivityStack, finishes the activity and plays the
 * left-in, right-out slide, the reverse of the forward right-in, left-out slide.
 */
package com.valtavel.sdk.activity;

import android.view.View;

import com.valtavel.sdk.util.ActivityStack;
import com.valtavel.sdk.util.ResourceIds;

final class Swip02CloseListener implements View.OnClickListener {
	final ZXBSwipActivity02 activity;
	
	Swip02CloseListener(ZXBSwipActivity02 activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		ActivityStack.popActivity();
		activity.finish();
		// This call directly follows finish so that it replaces the default exit animation.
		activity.overridePendingTransition(ResourceIds.getAnimId(activity, "activity_left_in"), ResourceIds.getAnimId(activity, "activity_right_out"));
	}
}
