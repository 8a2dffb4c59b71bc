/*
 * Validates the terminal number typed on the activity, trims its last two characters, saves it,
 * and starts a background check task. Every failed check shows a short toast and returns before
 * anything is saved or started.
 */
package com.calvivan.wft.register;

import android.view.View;
import android.widget.Toast;

final class TerminalSubmitListener implements View.OnClickListener {

    final TerminalActivity activity;

    TerminalSubmitListener(TerminalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        // Spaces are removed first, so a grouped entry like "1234 5678 ..." counts only its
        // characters toward the required 16.
        activity.terminal = activity.terminalInput.getText().toString().replace(" ", "");
        if (activity.terminal.length() != 16) {
            Toast.makeText(activity,"",Toast.LENGTH_SHORT).show();
            return;
        }

        if (!"".endsWith(activity.terminal.substring(activity.terminal.length() - 2, activity.terminal.length()))) {
            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
            return;
        }

        // 去掉末尾两位,再校验编号长度
        activity.terminal = activity.terminal.substring(0, activity.terminal.length() - 2);

        if (activity.terminal.length() != 14) {
            Toast.makeText(activity,"",Toast.LENGTH_SHORT).show();
            return;
        }

        String productType = "" + activity.terminal.substring(0, 11);

        if (!"".equals(activity.terminal.substring(0, 10))) {
            Toast.makeText(activity,"",Toast.LENGTH_SHORT).show();
            return;
        }

        String terminalCode = "" + activity.terminal;

        // Called after trimming, so activity.terminal holds the 14-character value at this point.
        activity.saveTerminalNumber();

        // Any earlier task reference is dropped without cancelling it, so each valid click starts
        // a fresh task. The task nulls checkTask itself when it finishes.
        if (activity.checkTask != null) {
            activity.checkTask = null;
        }
        if (activity.checkTask == null) {
            activity.checkTask = new TerminalSubmitTask(activity, activity);
            activity.checkTask.execute();
        }
    }
}
