/*
 * Builds and shows a new call prompt dialog on each bank-row click. The dialog is stored in
 * activity.callDialog so that CallDialogClickHandler can dismiss it.
 */
package com.calvivan.wft.setting.fragment;

import android.view.View;

import com.calvivan.wft.common.SummaryRecordDialog;
import com.calvivan.wft.config.Constants;

final class ShowCallDialogListener implements android.view.View.OnClickListener {

    final UserMessageActivity activity;

    ShowCallDialogListener(UserMessageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.callDialog = new SummaryRecordDialog(activity, activity.callDialogListener,
                Constants.tabIndexCard2Card);
        // Outside touches are ignored, so the dialog's buttons are how it is dismissed.
        activity.callDialog.setCanceledOnTouchOutside(false);
        activity.callDialog.show();
    }

}
