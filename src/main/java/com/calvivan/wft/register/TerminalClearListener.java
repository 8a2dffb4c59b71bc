/*
 * On click, hides the terminal field's clear icon and empties the field, acting directly on views
 * held by the activity passed in.
 */
package com.calvivan.wft.register;

import android.view.View;

import com.calvivan.wft.common.ViewVisibilityWatcher;

final class TerminalClearListener implements View.OnClickListener {

    final TerminalActivity activity;

    TerminalClearListener(TerminalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ViewVisibilityWatcher.hide(activity.cancelImage);
        activity.terminalInput.setText("");
    }
}
