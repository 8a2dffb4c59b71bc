/*
 * On click, starts ZXBSignActivity with the result screen's context, order and result JSON as the
 * extras ZXBContext, ZXBOrder and ZXBResult, then slides right-in, left-out; SignSaveListener
 * later copies these extras on to ZXBPrintActivity.
 */
package com.valtavel.sdk.activity;

import android.content.Intent;
import android.view.View;

import com.valtavel.sdk.util.ResourceIds;

final class ResultNextListener implements View.OnClickListener {
	final ZXBResultActivity activity;
	
	ResultNextListener(ZXBResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.activity, ZXBSignActivity.class);
		intent.putExtra("ZXBContext", this.activity.zxbContext);
		intent.putExtra("ZXBOrder", this.activity.order);
		intent.putExtra("ZXBResult", this.activity.resultJson);
		this.activity.startActivity(intent);
		// This call comes right after startActivity so that the slide applies to the transition
		// just started.
		this.activity.overridePendingTransition(ResourceIds.getAnimId(this.activity, "activity_right_in"), ResourceIds.getAnimId(this.activity, "activity_left_out"));
	}
}
