/*
 * Shows the launch image and, after a three-second delay, lets SplashHandler move on to either the
 * login screen or the guide screen. The choice rests on a stored preference. Any delayed message
 * still pending is dropped when the activity is destroyed.
 */
package com.calvivan.wft.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.calvivan.wft.R;
import com.calvivan.wft.common.ImageLoader;
import com.calvivan.wft.common.WftApplication;

/**
 * 描述：启动页
 */
public class SplashActivity extends Activity {
	boolean showGuide = false;
	private ImageView splashImage = null;
	private Handler handler = new SplashHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		splashImage = (ImageView)findViewById(R.id.wft_splash_activity);
		WftApplication app = (WftApplication) getApplication();
		if (app != null) {
			app.clearRegisterActivities();
		}
		SharedPreferences share = getSharedPreferences("user_message_pref", Context.MODE_PRIVATE);
		// The flag defaults to true, so with nothing stored, message 1001 goes out; only a stored
		// false sends 1000.
		showGuide = share.getBoolean(getString(R.string.is_guide_in), true);
		if(!showGuide) {
			handler.sendEmptyMessageDelayed(1000, 3000);
		} else {
			handler.sendEmptyMessageDelayed(1001, 3000);
		}
		ImageLoader.load(this, R.drawable.splash, splashImage);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
		splashImage = null;
	}
}
