/*
 * Hosts the three main tab fragments and shows one at a time. It keeps them in a static array that
 * FragmentSwitchListener reads when the indicator tab changes. onCreate binds the fragments,
 * passes the api_key meta-data to the push library, and shows an update notice once per newer
 * version; UpdateConfirmListener handles that notice's buttons. onNewIntent saves the IDs from
 * bind responses to the default preferences and shows incoming messages in a dialog. Back must be
 * pressed twice within two seconds to finish.
 */
package com.calvivan.wft.home.fragmentactivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.Window;
import android.widget.Toast;

import com.baidu.android.pushservice.c_2;
import com.calvivan.wft.R;
import com.calvivan.wft.baidupush.MetaDataUtil;
import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.common.UpdateContentDialog;
import com.calvivan.wft.common.ViewClickListener;
import com.calvivan.wft.home.fragment.FragmentIndicator;
import com.calvivan.wft.home.fragment.IndexSelectListener;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragmentActivity extends FragmentActivity {
    /**
     * Static array indexed 0 home, 1 search, 2 settings. It is filled in onCreate and nulled in
     * onDestroy, so FragmentSwitchListener may only run in between.
     */
    public static Fragment[] fragments;
    /**
     * Time in milliseconds within which a second back press finishes the activity.
     */
    private final int backPressIntervalMs;
    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * show it.
     */
    private long lastBackPressTime;
    /**
     * Package-private so UpdateConfirmListener can dismiss it; null unless onCreate showed the
     * update notice.
     */
    UpdateContentDialog updateDialog;
    private IndexSelectListener fragmentSwitcher;
    private ViewClickListener updateListener;

    public HomeFragmentActivity() {
        super();
        this.backPressIntervalMs = 2000;
        this.lastBackPressTime = 0;
        this.updateDialog = null;
        this.fragmentSwitcher = new FragmentSwitchListener(this);
        this.updateListener = new UpdateConfirmListener(this);
    }

    // Opens the download page of the new version in the browser
    void openUpdatePage() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://updates.example/update/androidmini/"));
        this.startActivity(intent);
        // Must directly follow startActivity so the slide animations apply to this transition.
        this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public void onBackPressed() {
        long currentBackPressTime = System.currentTimeMillis();
        // Example: a press at 10000 ms with lastBackPressTime 0 gives 10000 > 2000, so the hint
        // shows and 10000 is stored. A press at 11500 gives 1500, which is not above 2000, so the
        // activity finishes. A gap of exactly 2000 also finishes.
        if(currentBackPressTime - this.lastBackPressTime > this.backPressIntervalMs) {
            Toast toast = Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            this.lastBackPressTime = currentBackPressTime;
            return;
        }

        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_home_fragment);
        // A missing network only produces a warning; setup continues.
        if(!AppUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "请检查网络设置", Toast.LENGTH_SHORT).show();
        }

        c_2.a(this.getApplicationContext(), MetaDataUtil.getMetaData(this, "api_key"));
        // A new array on each creation replaces any references held from an earlier instance.
        HomeFragmentActivity.fragments = new Fragment[3];
        //绑定fragment
        HomeFragmentActivity.fragments[0] = this.getSupportFragmentManager().findFragmentById(R.id.fragment_home);
        HomeFragmentActivity.fragments[1] = this.getSupportFragmentManager().findFragmentById(R.id.fragment_search);
        HomeFragmentActivity.fragments[2] = this.getSupportFragmentManager().findFragmentById(R.id.fragment_settings);
        // Hide all three and then show home, so exactly one fragment is visible at start, matching
        // tab 0 selected below.
        this.getSupportFragmentManager().beginTransaction().hide(HomeFragmentActivity.fragments[0]).hide(HomeFragmentActivity.fragments[1]).hide(HomeFragmentActivity.fragments[2]).show(HomeFragmentActivity.fragments[0]).commit();
        FragmentIndicator indicator = (FragmentIndicator)this.findViewById(R.id.indicator);
        FragmentIndicator.selectTab(0);
        indicator.setListener(this.fragmentSwitcher);

        //展示应用更新信息
        if(!AppUtils.getCurrentVersion(this).equals(AppUtils.getLatestVersion(this))) {
            SharedPreferences preferences = this.getSharedPreferences("user_message_pref", Context.MODE_PRIVATE);
            String latestVersion = AppUtils.getLatestVersion(this);
            Boolean isRead = Boolean.valueOf(preferences.getBoolean(latestVersion, false));
            if(!isRead) {
                // The flag is committed before the dialog is shown, so the notice counts as read
                // even if it is dismissed at once. Later launches skip it until the latest version
                // changes.
                SharedPreferences.Editor editor = this.getSharedPreferences("user_message_pref", Context.MODE_PRIVATE).edit();
                editor.putBoolean(AppUtils.getLatestVersion(this), true);
                editor.commit();
                this.updateDialog = new UpdateContentDialog(this, this.updateListener);
                this.updateDialog.setCanceledOnTouchOutside(false);
                this.updateDialog.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static array so it no longer holds this activity's fragments after
        // destruction.
        HomeFragmentActivity.fragments = null;
        this.updateDialog = null;
        System.gc();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Stores the new intent so later getIntent calls return it, then dispatches on its action.
        super.setIntent(intent);
        String action = intent.getAction();
        if("bccsclient.action.RESPONSE".equals(action)) {
            String responseString = intent.getStringExtra("method");
            if("method_bind".equals(responseString)) {
                // A missing errcode reads as 0 and is treated as success.
                int errorCode = intent.getIntExtra("errcode", 0);
                if(errorCode == 0) {
                    responseString = intent.getStringExtra("content");
                    String registerUserId = "";
                    String registerChannelId = "";
                    String registerAppId = "";
                    // Fields are read in the order appid, channel_id, user_id. If parsing fails
                    // partway, the fields read before the failure keep their values and the rest
                    // stay empty, and all three are still saved below.
                    try {
                        JSONObject responseContentJson = new JSONObject(responseString);
                        JSONObject responseParamJson = responseContentJson.getJSONObject("response_params");
                        registerAppId = responseParamJson.getString("appid");
                        registerChannelId = responseParamJson.getString("channel_id");
                        registerUserId = responseParamJson.getString("user_id");
                    }
                    catch(JSONException e) {
                        com.baidu.android.a.a.a.d("PushDemoActivity", "Parse bind json infos error: " + e);
                    }

                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("appid", registerAppId);
                    editor.putString("channel_id", registerChannelId);
                    editor.putString("user_id", registerUserId);
                    editor.commit();
                }
                else {
                    // Other failure codes are ignored, and 30607 is only logged.
                    if(errorCode == 30607) {
                        com.baidu.android.a.a.a.b("Bind Fail", "update channel token-----!");
                    }
                }
            }
        }
        else if(!"com.baidu.pushdemo.action.LOGIN".equals(action)) {
            if("com.baiud.pushdemo.action.MESSAGE".equals(action)) {
                String messageString = intent.getStringExtra("message");
                com.baidu.android.a.a.a.d("PushDemoActivity", "微付通信息中心:\n\t" + messageString);
                try {
                    JSONObject messageJson = new JSONObject(messageString);
                    // Valid JSON is re-indented with four spaces for display; otherwise the raw
                    // text is shown as received.
                    messageString = messageJson.toString(4);
                }
                catch(JSONException e) {
                    com.baidu.android.a.a.a.b("PushDemoActivity", "Parse message json exception.");
                }

                messageString = "微付通信息中心:\n\t" + messageString;
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setMessage(messageString);
                // The message dialog closes on back or on a touch outside it.
                dialogBuilder.setCancelable(true);
                Dialog messageDialog = dialogBuilder.create();
                messageDialog.setCanceledOnTouchOutside(true);
                messageDialog.show();
            }
            else {
                // Any other action is only logged.
                com.baidu.android.a.a.a.a("PushDemoActivity", "Activity normally start!");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        c_2.a(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        c_2.b(this);
    }
}
