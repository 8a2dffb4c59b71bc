package com.calvivan.wft.home.fragment;

import android.view.View;

/**
 * Click listener that opens the version check screen from SettingsFragment.
 */
final class SettingsThirdClickListener implements View.OnClickListener {
	final SettingsFragment fragment;

	SettingsThirdClickListener(SettingsFragment settingsFragment) {
		super();
		this.fragment = settingsFragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.startCheckUpActivity();
	}
}
