/*
 * Handles the two buttons of the settings fragment's contact dialog. OK closes the dialog and
 * opens the phone dialer with a fixed number filled in, without placing the call. Cancel only
 * closes it, and other view ids do nothing.
 */
package com.calvivan.wft.home.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calvivan.wft.R;
import com.calvivan.wft.common.SummaryRecordListener;

final class PhoneCallDialogListener implements SummaryRecordListener {
	final SettingsFragment fragment;

	PhoneCallDialogListener(SettingsFragment settingsFragment) {
		super();
		this.fragment = settingsFragment;
	}

	@Override
	public final void onViewClick(View view) {
		switch(view.getId()) {
			case R.id.dialog_button_ok:
				// contactDialog is set by SettingsDialogListener before the dialog is shown, so it
				// is non-null whenever these buttons can be clicked.
				this.fragment.contactDialog.dismiss();
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:400-555-0100"));
				this.fragment.startActivity(intent);
				break;
			case R.id.dialog_button_cancel:
				this.fragment.contactDialog.dismiss();
				break;
			default:
				break;
		}
	}
}
