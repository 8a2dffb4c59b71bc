/*
 * Shows an account summary. The user name and formatted member id are filled at once from
 * AppUtils, then an AccountLoadTask is started. Within that task, loadAccountInfo fetches the
 * "mymoney" data and parses it into a UserDetail held in accountInfo. The view fields are
 * package-visible so that task can fill them with those values.
 */
package com.calvivan.wft.setting.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.calvivan.wft.R;
import com.calvivan.wft.activity.BaseActivity;
import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.common.HttpTextClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountMessageActivity extends BaseActivity {

    private TextView titleText = null;
    private TextView userNameText = null;
    private TextView userNameIdText = null;
    TextView balanceText;
    TextView deviceText;
    TextView todayTradeText;
    TextView todayTradeMoneyText;
    TextView settleWaitMoneyText;
    TextView settledMoneyText;
    AccountLoadTask loadTask = null;
    UserDetail accountInfo = null;
    String usableBalance = null;

    /**
     * Performs a blocking network request, so it belongs on the task's background thread. If the
     * response is null or not a JSON array, accountInfo keeps its previous value, which is null on
     * first use.
     */
    void loadAccountInfo() {
        Map map = new HashMap<>();
        map.put("method", "mymoney");
        map.put("memberid", AppUtils.getMemberId(this));
        String result = new HttpTextClient(this, map).fetchFromStream();
        JSONArray array;
        if (result != null) {
            try {
                array = new JSONArray(result);
            } catch (JSONException e) {
                e.printStackTrace();
                array = null;
            }
        } else {
            array = null;
        }
        if (array != null) {
            // A fresh UserDetail is made only after the array parses. Each element overwrites the
            // same fields, so the last element wins. A missing key throws partway through an
            // element, leaving earlier setters applied. For example, if "waitmoney" is absent,
            // name and phone are set but birthday, email and address keep their older values.
            accountInfo = new UserDetail();
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject jsonObject = array.getJSONObject(i);
                    // UserDetail carries the account values read by AccountLoadTask: name=设备号,
                    // phone=已结算, birthday=待结算, email=今日交易笔数, address=今日交易金额. tatolmoney has no row.
                    accountInfo.setName(jsonObject.getString("serial"));
                    jsonObject.getString("tatolmoney");
                    accountInfo.setPhone(jsonObject.getString("actionmoney"));
                    accountInfo.setBirthday(jsonObject.getString("waitmoney"));
                    accountInfo.setEmail(jsonObject.getString("ordercount"));
                    accountInfo.setAddress(jsonObject.getString("todaymoney"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    void clearLoadTask() {
        loadTask = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_account_message);

        Bundle extras = getIntent().getExtras();
        // getExtras returns null when the launching intent carries no extras, so callers must
        // always supply "usable_balance" or this line throws.
        usableBalance = extras.getString("usable_balance");

        titleText = (TextView) findViewById(R.id.order_hint_title);
        titleText.setText(getString(R.string.tab_home_account));

        userNameText = (TextView) findViewById(R.id.user_name_value);
        userNameIdText = (TextView) findViewById(R.id.user_nameid_value);

        balanceText = (TextView) findViewById(R.id.user_balance_value);
        deviceText = (TextView) findViewById(R.id.user_device_value);
        todayTradeText = (TextView) findViewById(R.id.today_trade_value);
        todayTradeMoneyText = (TextView) findViewById(R.id.today_trade_money_value);
        settleWaitMoneyText = (TextView) findViewById(R.id.settle_wait_money_value);
        settledMoneyText = (TextView) findViewById(R.id.settled_money_value);

        userNameText.setText(AppUtils.getUserName(this));
        userNameIdText.setText(AppUtils.formatMemberId(AppUtils.getMemberId(this)));

        // The old reference is discarded and a new load starts on every onCreate, so a recreated
        // screen fetches again. clearLoadTask lets the task release itself.
        if (loadTask != null) {
            loadTask = null;
        }
        if (loadTask == null) {
            loadTask = new AccountLoadTask(this, this);
            loadTask.execute();
        }
    }

}
