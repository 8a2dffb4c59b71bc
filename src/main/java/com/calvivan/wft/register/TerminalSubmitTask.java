/*
 * Runs the activity's terminal-number check off the main thread inside a LoadingTask. When it
 * finishes, it clears the activity's task reference and, depending on activity.status, either
 * opens the password screen or shows a toast.
 */
package com.calvivan.wft.register;

import android.content.Context;
import android.widget.Toast;

import com.calvivan.wft.common.LoadingTask;

final class TerminalSubmitTask extends LoadingTask {

    final TerminalActivity activity;

    public TerminalSubmitTask(TerminalActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }
    @Override
    protected final Object doInBackground(Object... params) {
        // Runs on the background thread. Its outcome reaches the UI only through fields on the
        // activity, such as status.
        activity.checkTerminalNumber();
        return super.doInBackground(params);
    }

    @Override
    protected final void onPostExecute(Object resultValue) {
        super.onPostExecute(resultValue);
        // Clearing the reference before branching lets the next submit click create a new task.
        activity.checkTask = null;
        if ("".equals(activity.status)) {
            activity.passWordStartActivity();
        } else if ("".equals(activity.status)) {
            Toast.makeText(activity.getApplication(),"",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
