/*
 * Routes clicks in the settings fragment by view id. The personal information item opens the user
 * message screen, the password item opens the password change screen, and any other id does
 * nothing.
 */
package com.calvivan.wft.home.fragment;

import android.view.View;

import com.calvivan.wft.R;

final class SettingsClickListener implements View.OnClickListener {
	final SettingsFragment fragment;

	SettingsClickListener(SettingsFragment settingsFragment) {
		super();
		this.fragment = settingsFragment;
	}

	@Override
	public final void onClick(View view) {
		switch(view.getId()) {
			case R.id.personal_information_lick:
				fragment.startUserMessageActivity();
				break;
			case R.id.psd_change:
				this.fragment.startPwdChangeActivity();
				break;
			default:
				break;
		}
	}
}
