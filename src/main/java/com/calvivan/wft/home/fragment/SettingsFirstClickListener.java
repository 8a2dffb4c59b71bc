package com.calvivan.wft.home.fragment;

import android.view.View;

/**
 * Click listener that opens the product purchase screen from SettingsFragment.
 */
final class SettingsFirstClickListener implements View.OnClickListener  {
	final SettingsFragment fragment;

	SettingsFirstClickListener(SettingsFragment settingsFragment) {
		super();
		this.fragment = settingsFragment;
	}

	@Override
	public final void onClick(View view) {
		this.fragment.startProductBuyActivity();
	}
}
