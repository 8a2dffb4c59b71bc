package com.calvivan.wft.home.fragment;

import android.view.View;

/**
 * Click listener that opens the user help screen from SettingsFragment.
 */
final class SettingsFourthClickListener implements View.OnClickListener {
	final SettingsFragment fragment;

	SettingsFourthClickListener(SettingsFragment settingsFragment) {
		super();
		this.fragment = settingsFragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.startUserHelpActivity();
	}
}
