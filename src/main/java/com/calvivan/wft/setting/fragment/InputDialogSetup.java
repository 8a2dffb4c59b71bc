/*
 * Prepares the add-email or add-address input dialog for UserMessageActivity. It picks the hint
 * from the id of the button that opened the dialog and attaches the OK and cancel listeners.
 */
package com.calvivan.wft.setting.fragment;

import android.widget.Button;
import android.widget.EditText;

import com.calvivan.wft.R;

final class InputDialogSetup implements DialogViewCallback {
    final UserMessageActivity activity;

    InputDialogSetup(UserMessageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void bindViews(Button okButton, Button cancelButton,
                          EditText dialogEditText) {
        // clickedViewId is set by ShowInputDialogListener before the dialog is built, and any
        // other id leaves the hint unchanged.
        if (activity.clickedViewId == R.id.user_email_add_btn) {
            dialogEditText.setHint(R.string.add_email_hint);
        } else if (activity.clickedViewId == R.id.user_address_add_btn) {
            dialogEditText.setHint(R.string.add_address_hint);
        }

        okButton.setOnClickListener(new AddDialogOkListener(this, dialogEditText));
        cancelButton.setOnClickListener(new AddDialogCancelListener(this));
    }

}
