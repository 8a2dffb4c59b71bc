/*
 * Records which add button was clicked and opens a fresh AddMessageDialog. InputDialogSetup and
 * requestUserMessage later branch on the recorded clickedViewId.
 */
package com.calvivan.wft.setting.fragment;

import android.view.View;

/**
 * 添加邮箱、地址按钮点击监听
 */
final class ShowInputDialogListener implements android.view.View.OnClickListener {
    final UserMessageActivity activity;

    ShowInputDialogListener(UserMessageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // This must be set before the dialog is built, because the setup callback reads it to
        // choose the hint.
        activity.clickedViewId = v.getId();
        activity.inputDialog = new AddMessageDialog(activity, activity.inputListener);
        activity.inputDialog.setCanceledOnTouchOutside(false);
        activity.inputDialog.show();
    }

}
