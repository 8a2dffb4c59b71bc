/*
 * Sends the signed ID-photo parameters held in activity.params to the gateway in the background
 * and reports the outcome on the UI thread. The response is parsed as a JSON object that sets
 * activity.resultCode and resultMessage. onPostExecute then either opens a RegisterDialog wired to
 * activity.confirmListener or shows the message as a toast. It also clears activity.uploadTask so
 * that another upload can start.
 */
package com.calvivan.wft.setting.fragment;

import android.content.Context;
import android.widget.Toast;

import com.calvivan.wft.common.HttpTextClient;
import com.calvivan.wft.common.LoadingTask;
import com.calvivan.wft.common.RegisterDialog;
import com.calvivan.wft.config.Constants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改个人信息的运行期工作线程
 */
final class ModifyUserTask extends LoadingTask {
    final UserIdCommitActivity activity;

    public ModifyUserTask(UserIdCommitActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params)
    {
        // activity.params must already be filled and signed by
        // UserIdCommitActivity.buildSignedParams before execute, because this task sends the map
        // as it stands.
        String response = (new HttpTextClient(activity, activity.params, Constants.gatewayUrl)).fetchFromResponse();

        JSONObject content = null;
        if (response != null) {
            try {
                content = new JSONObject(response);
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
        if (content != null) {

            try {

                // getString throws JSONException for a missing key. A response without app_key or
                // mobile therefore skips the result assignments, and resultCode and resultMessage
                // keep their earlier values.
                content.getString("app_key");
                content.getString("mobile");
                activity.resultCode = content.getString("");
                activity.resultMessage = content.getString("");

            } catch (JSONException e) {

                e.printStackTrace();
            }
        }

        return super.doInBackground(params);
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        super.onPostExecute(result);
        activity.uploadTask = null;

        // Only code "0000" opens the confirm dialog, and the dialog's listener then reads the same
        // two fields to decide its next step.
        if ("0000".equals(activity.resultCode)) {

            activity.resultDialog = new RegisterDialog(context, activity.confirmListener, activity.resultMessage,
                    "000");
            activity.resultDialog.setCanceledOnTouchOutside(false);
            activity.resultDialog.show();
        } else {

            if (activity.resultMessage != null && activity.resultMessage.length() != 0) {
                Toast.makeText(activity, activity.resultMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
    }




}
