/*
 * Dismisses the activity's shared input dialog on a cancel click, reaching it through the host's
 * activity, and stores nothing.
 */
package com.calvivan.wft.setting.fragment;

import android.view.View;

final class AddDialogCancelListener implements View.OnClickListener {
	final InputDialogSetup host;

	AddDialogCancelListener(InputDialogSetup host) {
		this.host = host;
	}

	public final void onClick(View v) {
		host.activity.inputDialog.dismiss();
	}
}
