/*
 * Handles the update notice's buttons. OK dismisses the dialog and opens the download page, and
 * Cancel only dismisses it. It reads the activity's updateDialog, which is non-null only after
 * onCreate has shown the notice.
 */
package com.calvivan.wft.home.fragmentactivity;

import android.view.View;

import com.calvivan.wft.R;
import com.calvivan.wft.common.ViewClickListener;

final class UpdateConfirmListener implements ViewClickListener {
    final HomeFragmentActivity activity;

    UpdateConfirmListener(HomeFragmentActivity mainActivity) {
        super();
        this.activity = mainActivity;
    }

    @Override
    public final void onViewClick(View view) {
        switch(view.getId()) {
            case R.id.dialog_button_ok:
                this.activity.updateDialog.dismiss();
                this.activity.openUpdatePage();
                break;
            case R.id.dialog_button_cancel:
                this.activity.updateDialog.dismiss();
                break;
            default:break;
        }
    }
}
