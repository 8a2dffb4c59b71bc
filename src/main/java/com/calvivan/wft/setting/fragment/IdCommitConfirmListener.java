/*
 * Reacts to the confirm button of the result dialog that ModifyUserTask shows after an ID upload.
 * It reads resultCode and resultMessage, which that task left on UserIdCommitActivity. On code
 * "0000" it starts an IdStatusTask, and on any other code it shows the message as a toast.
 */
package com.calvivan.wft.setting.fragment;

import android.widget.Toast;

import com.calvivan.wft.common.RegisterListener;

final class IdCommitConfirmListener implements RegisterListener{
    final UserIdCommitActivity activity;
    IdCommitConfirmListener(UserIdCommitActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onRegisterClick() {
        if ("0000".equals(activity.resultCode)) {

            activity.resultDialog.dismiss();
            // The earlier task reference is dropped first, so the check that follows always
            // creates and runs a fresh IdStatusTask.
            if (activity.statusTask != null) {
                activity.statusTask = null;
            }
            if (activity.statusTask == null) {
                activity.statusTask = new IdStatusTask(activity, activity);
                activity.statusTask.execute();
            }

        } else {

            activity.resultDialog.dismiss();
            if (activity.resultMessage != null && activity.resultMessage.length() != 0) {
                Toast.makeText(activity, activity.resultMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
