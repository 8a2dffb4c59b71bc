/*
 * Shows the user's profile and holds the listeners for adding an email or address, opening ID
 * upload and calling about the bank rows. onCreate binds the views and starts a
 * UserMessageLoadTask, and requestUserMessage builds the request from clickedViewId: add email,
 * add address or load the profile. The listener objects kept in fields work through this
 * activity's package-private fields, such as clickedViewId, callDialog and inputDialog. A result
 * code 33 from UserIdCommitActivity updates the ID status row.
 */
package com.calvivan.wft.setting.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calvivan.wft.R;
import com.calvivan.wft.activity.BaseActivity;
import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.common.HttpTextClient;
import com.calvivan.wft.common.SummaryRecordDialog;
import com.calvivan.wft.common.SummaryRecordListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息界面
 */
public class UserMessageActivity extends BaseActivity {


    TextView nameView;
    TextView realNameView;
    TextView phoneView;
    TextView personIdView;
    TextView emailView;
    TextView addressView;
    TextView bankView;
    TextView bankNumberView;
    TextView registerDataView;

    private TextView titleText = null;
    private Button bankButton = null;
    private Button bankNumberButton = null;
    //电话提示对话框
    SummaryRecordDialog callDialog = null;

    //添加邮箱、地址输入对话框
    AddMessageDialog inputDialog = null;
    /**
     * Id of the add button clicked last, set by ShowInputDialogListener. 0 or any other id makes
     * requestUserMessage load the profile instead of adding.
     */
    int clickedViewId = 0;
    Button emailAddButton;
    Button addressAddButton;
    /**
     * Status strings from the add-email and add-address responses. Each stays null until a
     * matching response parses.
     */
    String emailStatus;
    String addressStatus;
    /**
     * Text that requestUserMessage sends for an add request.
     */
    String emailInput;
    String addressInput;
    /**
     * Profile built by requestUserMessage when it loads the profile. It stays null until then.
     */
    UserDetail userInfo = null;
    UserMessageLoadTask loadTask = null;

    TextView idStatusView = null;
    /**
     * ID-card status taken from the idcardstatus field of the profile response.
     */
    String idStatus = null;
    Button idStatusButton = null;

    /**
     * 添加邮箱、地址或查询用户信息，并解析返回结果
     */
    static void requestUserMessage(UserMessageActivity activity) {
        Map param = new HashMap();
        // The member id sent is the phone number from AppUtils, whatever the request type.
        param.put("memberid", AppUtils.getMobile(activity));
        if (activity.clickedViewId == R.id.user_email_add_btn) {
            param.put("method", "AddEmail");
            param.put("email", activity.emailInput);
        } else if (activity.clickedViewId == R.id.user_address_add_btn) {
            param.put("method", "AddEmail");
            // Only the address is passed through AppUtils.encode, while the email is sent as
            // entered.
            param.put("address", AppUtils.encode(activity.addressInput));
        } else {
            param.put("method", "selfinfo");
        }
        String response = (new HttpTextClient(activity, param)).fetchFromStream();
        JSONArray content = null;
        // A null response, or text that is not a JSON array, leaves content null, and then no
        // field is updated.
        if (response != null) {
            try {
                content = new JSONArray(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (content != null) {
            // Each branch walks every element, so with several objects the last status wins. The
            // email branch returns early so that the address and profile branches are skipped.
            if (activity.clickedViewId == R.id.user_email_add_btn) {
                for (int i = 0; i < content.length(); i++) {
                    try {
                        activity.emailStatus = content.getJSONObject(i).getString("status");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            if (activity.clickedViewId == R.id.user_address_add_btn) {
                for (int i = 0; i < content.length(); i++) {
                    try {
                        activity.addressStatus = content.getJSONObject(i).getString("status");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // A new UserDetail replaces the old one before parsing. A missing key stops that
                // element at the first absent field and keeps the fields set before it, and each
                // later element overwrites the earlier values.
                activity.userInfo = new UserDetail();
                for (int i = 0; i < content.length(); i++) {
                    try {
                        JSONObject object = content.getJSONObject(i);
                        activity.userInfo.setName(object.getString("name"));
                        activity.userInfo.setEmail(object.getString("email"));
                        activity.userInfo.setPhone(object.getString("phone"));
                        activity.userInfo.setAddress(object.getString("address"));
                        activity.userInfo.setIdNumber(object.getString("idcard"));
                        activity.userInfo.setBankCard(object.getString("bankno"));
                        activity.userInfo.setBankName(object.getString("bankname"));
                        activity.userInfo.setRegisterTime(object.getString("date"));
                        activity.idStatus = object.getString("idcardstatus");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 33, which IdStatusTask sets when it finishes UserIdCommitActivity, is
        // handled. The ID status row is updated and its button hidden.
        if (resultCode == 33) {
            if (data != null) {
                Bundle extras = data.getExtras();
                String status = extras.getString("idImgStatus");
                idStatusView.setText("");
                idStatusButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_user_message_activity);
        bankButton = (Button) findViewById(R.id.withdraw_bank_btn);
        bankNumberButton = (Button) findViewById(R.id.withdraw_bank_number_btn);
        emailAddButton = (Button) findViewById(R.id.user_email_add_btn);
        addressAddButton = (Button) findViewById(R.id.user_address_add_btn);
        idStatusButton = (Button) findViewById(R.id.person_id_status_add_btn);

        titleText = (TextView) findViewById(R.id.order_hint_title);
        nameView = (TextView) findViewById(R.id.user_name_value);
        realNameView = (TextView) findViewById(R.id.user_real_name_value);
        phoneView = (TextView) findViewById(R.id.user_phone_value);
        personIdView = (TextView) findViewById(R.id.person_id_value);
        emailView = (TextView) findViewById(R.id.user_email_value);
        addressView = (TextView) findViewById(R.id.user_address_value);
        bankView = (TextView) findViewById(R.id.withdraw_bank_value);
        bankNumberView = (TextView) findViewById(R.id.withdraw_bank_number_value);
        registerDataView = (TextView) findViewById(R.id.register_data_value);
        idStatusView = (TextView) findViewById(R.id.person_id_status_value);

        titleText.setText(getString(R.string.more_person_info));

        // Both bank rows share the listener that opens the call prompt dialog.
        bankButton.setOnClickListener(bankClickListener);
        bankNumberButton.setOnClickListener(bankClickListener);
        // Any earlier reference is dropped, so a new UserMessageLoadTask runs on every create.
        if (loadTask != null) {
            loadTask = null;
        }

        if (loadTask == null) {
            loadTask = new UserMessageLoadTask(this, this);
            loadTask.execute();
        }
    }

    /**
     * Opens UserIdCommitActivity for a result, and the outcome comes back through
     * onActivityResult.
     */
    View.OnClickListener itemClickListener = new OpenIdCommitListener(this);

    /**
     * 银行和银行卡条目的点击监听器
     */
    private View.OnClickListener bankClickListener = new ShowCallDialogListener(this);

    /**
     * 拨打电话对话框的按钮点击监听
     */
    SummaryRecordListener callDialogListener = new CallDialogClickHandler(this);


    /**
     * 添加邮箱、地址按钮点击监听
     */
    View.OnClickListener addClickListener = new ShowInputDialogListener(this);

    /**
     * 添加信息输入对话框点击监听
     */
    DialogViewCallback inputListener = new InputDialogSetup(this);


}
