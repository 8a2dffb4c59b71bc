/*
 * Lists the banks available for a card-to-card transfer. onCreate builds signed request parameters
 * and starts a BankSelectTask. loadBankList sends those parameters to the gateway, parses the
 * reply, records rsp_code and rsp_msg on the activity, and appends each bank's name and code to
 * bankList. BankSelectItemClickListener handles a tap on the list.
 */
package com.calvivan.wft.card2card;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvivan.wft.R;
import com.calvivan.wft.common.HttpTextClient;
import com.calvivan.wft.config.Constants;
import com.calvivan.wft.crypto.SignUtils;
import com.calvivan.wft.register.RegisterBaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Card2CardBankSelectActivity extends RegisterBaseActivity {

	String TAG = "Card2CardBankSelectActivity";
	ListView listView = null;

	Map signParams = null;

	BankSelectTask bankListTask = null;

	List bankList = null;

	Map bankItem = null;

	BankSelectAdapter bankAdapter = null;

	private TextView titleTextView = null;

	String rspCode = null;
	String rspMsg = null;
	
	private AdapterView.OnItemClickListener itemClickListener = new BankSelectItemClickListener(
			this);

	// 请求银行列表并把结果加入bankList
	static void loadBankList(Card2CardBankSelectActivity activity) {
		// Waits on the gateway request, and must run after onCreate has filled signParams. A null
		// reply or unparsable JSON leaves the activity's fields untouched.
		String content = new HttpTextClient(activity, activity.signParams,
				Constants.gatewayUrl).fetchFromResponse();
		JSONObject object;
		if (content != null) {
			try {
				object = new JSONObject(content);
			} catch (JSONException e) {
				e.printStackTrace();
				object = null;
			}
		} else {
			object = null;
		}
		if (object != null) {
			try {
				activity.rspCode = object.getString("rsp_code");
				activity.rspMsg = object.getString("rsp_msg");
				// Banks are read only when this check on rsp_code passes; otherwise the list is
				// left as it was, with rspCode and rspMsg still set on the activity.
				if (!"0000".endsWith(activity.rspCode)) {
					if (activity.rspMsg != null) {
						activity.rspMsg.length();
					}
				} else {
					JSONArray bankArray = object.getJSONArray("bank_list");
					if (bankArray != null) {
						for (int i = 0; i < bankArray.length(); i++) {
							// A fresh map per entry keeps list items distinct even though the
							// bankItem field is reused. bankList must already exist, because this
							// code only appends to it.
							activity.bankItem = new HashMap();
							activity.bankItem.put("bank_name", bankArray
									.getJSONObject(i).getString("bank_name"));
							activity.bankItem.put("bank_code", bankArray
									.getJSONObject(i).getString("bank_code"));
							activity.bankList.add(activity.bankItem);
						}
					}
				}
			} catch (JSONException e) {
				// A missing field stops parsing partway through the array, and banks already
				// appended stay in the list.
				e.printStackTrace();
			}
		}
	}

	static void clearBankListTask(Card2CardBankSelectActivity activity) {
		activity.bankListTask = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_select);

		titleTextView = (TextView) findViewById(R.id.order_hint_title);
		titleTextView.setText(getString(R.string.bank_name_title));

		signParams = new HashMap();
		signParams.put("version", "1.0");
		signParams.put("app_key", "1001196");
		signParams.put("service_type", "icardpay.mr.pos.transfer.bank.list");

		// 按参数名排序后取值参与签名
		Object[] keyObject = signParams.keySet().toArray();
		List values = new ArrayList();

		// Sorting puts the keys in the order app_key, service_type, version, so the values are
		// signed in that order. sign is added only afterwards and is never part of its own input.
		Arrays.sort(keyObject);
		for (Object key : keyObject) {

			String value = (String) signParams.get(key);
			values.add(value);
		}
		String sign = SignUtils.sign(values);

		signParams.put("sign", sign);

		// The null check stops a second task from starting while the field is set;
		// clearBankListTask resets the field to null.
		if (bankListTask == null) {
			bankListTask = new BankSelectTask(this, this);
			bankListTask.execute();
		}

		listView = (ListView) findViewById(R.id.bank_select_listview);
		listView.setOnItemClickListener(itemClickListener);

	}

}
