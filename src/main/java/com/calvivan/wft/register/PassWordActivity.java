/*
 * Runs the password step of registration: four password fields, each with a clear icon, and a
 * submit button. onCreate reads the phone number and terminal id saved by an earlier step. Three
 * static helpers work through the activity's fields: savePasswords stores the login and withdrawal
 * passwords, requestCheckMember sends a "checkedMember" request and keeps the returned status, and
 * goToIdCard opens the identity-card step. loginPassword and withdrawPassword start as null and
 * must be set before either of the first two helpers is called.
 */
package com.calvivan.wft.register;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvivan.wft.R;
import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.common.HttpTextClient;
import com.calvivan.wft.common.ViewVisibilityWatcher;
import com.calvivan.wft.crypto.TripleDesUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class PassWordActivity extends RegisterBaseActivity {
    EditText registerPasswordInput;
    EditText userPasswordInput;
    EditText withdrawPasswordInput;
    EditText withdrawCheckInput;
    ImageView registerPasswordCancel;
    ImageView userPasswordCancel;
    ImageView withdrawPasswordCancel;
    ImageView withdrawCheckCancel;
    String phoneNumber;
    String terminalId;
    String loginPassword;
    String withdrawPassword;
    String registerStatus;
    PassWordSetTask passwordSetTask;
    private TextView titleView;
    private TextView userNameView;
    private Button submitButton;
    private View.OnClickListener submitListener;
    private View.OnClickListener cancelListener;

    {
        titleView = null;
        userNameView = null;
        submitButton = null;
        loginPassword = null;
        withdrawPassword = null;
        registerStatus = null;
        passwordSetTask = null;
		submitListener = new PassWordSubmitListener(this);
		cancelListener = new PassWordClearListener(this);
    }

    /**
     * Writes both passwords under the same preference file and keys that
     * IdCardActivity.loadRegisterInfo reads later. commit writes synchronously, so the values are
     * on disk before the next screen reads them.
     */
    static void savePasswords(PassWordActivity activity) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(
                "user_message_pref", MODE_PRIVATE).edit();
        editor.putString(activity.getString(R.string.register_login_paswd), activity.loginPassword);
        editor.putString(activity.getString(R.string.register_withdraw_paswd), activity.withdrawPassword);
        editor.commit();
    }

    /**
     * Encrypts the phone number and terminal id with TripleDesUtil, sends the passwords as held,
     * and parses the reply as a JSON array. A null reply or a parse failure leaves registerStatus
     * unchanged.
     */
    static void requestCheckMember(PassWordActivity activity) {
        Map map = new HashMap();
        map.put("method", "checkedMember");
        map.put("phone", TripleDesUtil.encrypt("", activity.phoneNumber));
        map.put("pass", activity.loginPassword);
        map.put("settlepass", activity.withdrawPassword);
        map.put("serial", TripleDesUtil.encrypt("", activity.terminalId));
        String result = new HttpTextClient(activity, map).fetchFromStream();
        JSONArray array = null;
        if (result != null) {
            try {
                array = new JSONArray(result);
            } catch (JSONException e) {
                e.printStackTrace();
                array = null;
            }
        }
        if (array != null) {
            // Each element overwrites registerStatus, so the last element that has a "status"
            // field decides the result; an element without one only prints a stack trace.
            for (int i = 0; i < array.length(); i++) {
                try {
                    activity.registerStatus = array.getJSONObject(i).getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Does not finish this activity, so it stays below the identity-card screen.
     */
    static void goToIdCard(PassWordActivity activity) {
        activity.startActivity(new Intent(activity, IdCardActivity.class));
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.register_password_check);
        SharedPreferences preferences = getSharedPreferences(
                "user_message_pref", MODE_PRIVATE);
        phoneNumber = preferences.getString(getString(R.string.register_phone_number), "");
        terminalId = preferences.getString(
                getString(R.string.register_terminal_number), "");
        titleView = (TextView) findViewById(R.id.order_hint_title);
        titleView.setText(getString(R.string.paswd_activity_title));
        userNameView = (TextView) findViewById(R.id.user_name_set);
        userNameView.setText(AppUtils.getUserName(this));
        registerPasswordCancel = (ImageView) findViewById(R.id.register_paswd_cancle);
        registerPasswordInput = (EditText) findViewById(R.id.register_paswd);
        registerPasswordInput.addTextChangedListener(new ViewVisibilityWatcher(
                registerPasswordCancel));
        // All four clear icons share a single cancelListener instance.
        registerPasswordCancel.setOnClickListener(cancelListener);
        userPasswordCancel = (ImageView) findViewById(R.id.user_password_cancle);
        userPasswordInput = (EditText) findViewById(R.id.user_password_check);
        userPasswordInput.addTextChangedListener(new ViewVisibilityWatcher(
                userPasswordCancel));
        userPasswordCancel.setOnClickListener(cancelListener);
        withdrawPasswordCancel = (ImageView) findViewById(R.id.withdraw_paswd_cancle);
        withdrawPasswordInput = (EditText) findViewById(R.id.withdraw_paswd);
        withdrawPasswordInput.addTextChangedListener(new ViewVisibilityWatcher(
                withdrawPasswordCancel));
        withdrawPasswordCancel.setOnClickListener(cancelListener);
        withdrawCheckCancel = (ImageView) findViewById(R.id.withdraw_password_cancle);
        withdrawCheckInput = (EditText) findViewById(R.id.withdraw_password_check);
        withdrawCheckInput.addTextChangedListener(new ViewVisibilityWatcher(
                withdrawCheckCancel));
        withdrawCheckCancel.setOnClickListener(cancelListener);
        submitButton = (Button) findViewById(R.id.member_register_paswd_check);
        submitButton.setOnClickListener(submitListener);
    }
}
