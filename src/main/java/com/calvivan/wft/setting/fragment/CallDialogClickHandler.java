/*
 * Handles the two buttons of the call prompt dialog that UserMessageActivity shows for its bank
 * rows. Both buttons dismiss activity.callDialog, and the OK button then opens the phone dialer.
 */
package com.calvivan.wft.setting.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calvivan.wft.R;
import com.calvivan.wft.common.SummaryRecordListener;

final class CallDialogClickHandler implements SummaryRecordListener {
    final UserMessageActivity activity;

    CallDialogClickHandler(UserMessageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_button_ok:
                activity.callDialog.dismiss();
                Intent intent = new Intent();
                // ACTION_DIAL only opens the dialer with the given data URI and places no call by
                // itself.
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(""));
                activity.startActivity(intent);
                break;
            case R.id.dialog_button_cancel:
                activity.callDialog.dismiss();
                break;
        }
    }
}
