/*
 * Handles the start button on the last guide page, reaching the guide activity through the adapter
 * it was given.
 */
package com.calvivan.wft.newguide;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.calvivan.wft.R;
import com.calvivan.wft.activity.LoginActivity;

final class StartLoginClickListener implements View.OnClickListener
{
	final NewViewPagerAdapter adapter;
	
	StartLoginClickListener(NewViewPagerAdapter adapter) 
	{
		this.adapter = adapter;
	}
	
	///< 点击进入后记录引导已看过，标志为 false
	public final void onClick(View v) 
	{
		SharedPreferences sp= adapter.activity.getSharedPreferences( "user_message_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor se = sp.edit();
		se.putBoolean(adapter.activity.getString(R.string.is_guide_in), false);
		// commit writes synchronously, so the flag is stored before the login screen starts.
		se.commit();
		Intent intent = new Intent(adapter.activity, LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		adapter.activity.startActivity(intent);
		//going to login activity
		adapter.activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out); 
		// Finishing the guide means pressing back from login does not return to it.
		adapter.activity.finish();
	}
}
