package com.calvivan.wft.home.fragment;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Every click on the bound view opens the account message screen.
 */
final class HomeClickListener implements OnClickListener{
	final HomeFragment fragment;
	HomeClickListener(HomeFragment fragment) {this.fragment = fragment;}
	
	@Override
	public final void onClick(View v) {
		HomeFragment.openAccountMessage(fragment);
	}
}
