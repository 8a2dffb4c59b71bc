/*
 * Receives the splash screen's delayed message and, by its code, opens LoginActivity for 1000 or
 * NewGuideActivity for 1001 with a fade. It then finishes the splash so back does not return to
 * it. Other codes are ignored.
 */
package com.calvivan.wft.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.calvivan.wft.R;
import com.calvivan.wft.newguide.NewGuideActivity;

final class SplashHandler extends Handler{
	final SplashActivity activity;
	
	SplashHandler(SplashActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			activity.startActivity(new Intent(activity, LoginActivity.class));
			activity.overridePendingTransition(R.anim.alpha_in,R.anim.alpha_out);
			activity.finish();
			break;
		case 1001:
			activity.startActivity(new Intent(activity,NewGuideActivity.class));
			activity.overridePendingTransition(R.anim.alpha_in,R.anim.alpha_out);
			activity.finish();
			break;
		default :
			break;
		}
		super.handleMessage(msg);
	}
}
