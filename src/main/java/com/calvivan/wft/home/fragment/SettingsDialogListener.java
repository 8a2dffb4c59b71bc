/*
 * Opens the settings fragment's contact dialog on each click. The dialog is given
 * contactDialogListener to handle its buttons and Constants.tabIndexRepay as its third argument.
 */
package com.calvivan.wft.home.fragment;

import android.view.View;

import com.calvivan.wft.common.SummaryRecordDialog;
import com.calvivan.wft.config.Constants;

final class SettingsDialogListener implements View.OnClickListener {
    final SettingsFragment fragment;

    SettingsDialogListener(SettingsFragment settingsFragment) {
        super();
        this.fragment = settingsFragment;
    }

    @Override
    public final void onClick(View view) {
        // Every click builds a new dialog and replaces contactDialog, which
        // PhoneCallDialogListener dismisses.
        this.fragment.contactDialog = new SummaryRecordDialog(this.fragment.activity, this.fragment.contactDialogListener, Constants.tabIndexRepay);

        // Touches outside the dialog do not close it, so it closes through the listener's OK or
        // Cancel buttons or the back key.
        this.fragment.contactDialog.setCanceledOnTouchOutside(false);
        this.fragment.contactDialog.show();
    }
}
