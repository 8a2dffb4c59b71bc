/*
 * Asks the server for the user's ID-card status in the background and, back on the UI thread, may
 * finish UserIdCommitActivity with result code 33. The request carries the method name and the
 * encrypted phone number. The response is parsed as a JSON array, and its status field is written
 * to activity.idCardStatus. onPostExecute clears activity.statusTask so that
 * IdCommitConfirmListener can start another query, then branches on idCardStatus.
 */
package com.calvivan.wft.setting.fragment;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.calvivan.wft.R;
import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.common.HttpTextClient;
import com.calvivan.wft.common.LoadingTask;
import com.calvivan.wft.crypto.TripleDesUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class IdStatusTask extends LoadingTask {

    final UserIdCommitActivity activity;

    public IdStatusTask(UserIdCommitActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params)
    {
        Map param = new HashMap();

        String key = "";
        param.put("method", "changeIdCardStatus");
        // The mobile number comes from AppUtils and is encrypted with TripleDesUtil before it goes
        // into the request map.
        param.put("phone", TripleDesUtil.encrypt(key, AppUtils.getMobile(activity)));
        String response = (new HttpTextClient(activity, param)).fetchFromStream();

        JSONArray content = null;
        // A null response, or text that is not a JSON array, leaves content null, so idCardStatus
        // keeps its previous value.
        if (response != null) {
            try {
                content = new JSONArray(response);
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
        if (content != null) {
            // Each element overwrites idCardStatus, so with several objects the last one that has
            // a status wins. An element without the field is logged and skipped.
            for (int i = 0; i < content.length(); i++) {
                try {

                    JSONObject object = content.getJSONObject(i);
                    activity.idCardStatus = object.getString("status");

                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }
        }


        return super.doInBackground(params);
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        super.onPostExecute(result);
        activity.statusTask = null;

        if ("".equals(activity.idCardStatus)) {

            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.putExtra("idImgStatus","");
            // setResult must come before finish so that UserMessageActivity.onActivityResult
            // receives code 33 with this intent and updates its ID status row.
            activity.setResult(33, intent);
            // 结束Activity
            activity.finish();
            // 添加Activity切换动画。
            activity.overridePendingTransition(R.anim.back_right_in, R.anim.back_right_out);
        } else if ("".equals(activity.idCardStatus)) {
            Intent intent = new Intent();
            intent.putExtra("idImgStatus","");
            activity.setResult(33, intent);
            // 结束Activity
            activity.finish();
            // 添加Activity切换动画。
            activity.overridePendingTransition(R.anim.back_right_in, R.anim.back_right_out);
        }

    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
    }
}
