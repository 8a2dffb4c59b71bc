package com.calvivan.wft.home.fragment;

import android.view.View;

/**
 * Click listener that opens the feedback screen from SettingsFragment.
 */
final class SettingsSecondClickListener implements View.OnClickListener {
	final SettingsFragment fragment;

	SettingsSecondClickListener(SettingsFragment settingsFragment) {
		super();
		this.fragment = settingsFragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.startFeedBackActivity();
	}
}
