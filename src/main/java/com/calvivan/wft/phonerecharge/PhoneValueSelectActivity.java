/*
 * Lists the recharge products available for a buyer's mobile number. onCreate reads buyer_mobile
 * from the launching Intent's extras, builds and signs the request parameters, and starts
 * PhoneValueLoadTask. queryProducts performs the gateway request and appends one map per returned
 * product to products, keeping the response code and message in fields. ItemClickListener returns
 * the tapped product to the caller.
 */
package com.calvivan.wft.phonerecharge;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvivan.wft.R;
import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.common.HttpTextClient;
import com.calvivan.wft.config.Constants;
import com.calvivan.wft.register.RegisterBaseActivity;
import com.calvivan.wft.crypto.SignUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneValueSelectActivity extends RegisterBaseActivity {

	String tag = PhoneValueSelectActivity.class.getSimpleName();

	ListView productListView = null;

	ProductAdapter productAdapter = null;

	Map requestParams = null;

	PhoneValueLoadTask queryTask = null;

	/**
	 * Must be non-null before queryProducts runs, because entries are appended to it with add.
	 */
	List products = null;

	Map productItem = null;

	RelativeLayout noResultLayout = null;

	TextView noResultHint = null;

	/**
	 * Default message that stays in place when the response is missing, unparsable or lacks
	 * rsp_code. Once rsp_msg is read, it replaces this value.
	 */
	String responseMessage = "未查询到相应的充值产品";

	String responseCode = null;

	private TextView titleView = null;

	/**
	 * Fields are read in the order rsp_code, rsp_msg, products. A JSONException at any point stops
	 * the remaining reads, so products already appended stay in the list and later elements are
	 * skipped.
	 */
	void queryProducts() {
		JSONObject jsonContent = null;
		HttpTextClient httpClient = new HttpTextClient(this, requestParams,
				Constants.gatewayUrl);
		String content = httpClient.fetchFromResponse();
		if (content != null) {
			try {
				jsonContent = new JSONObject(content);
			} catch (JSONException e) {
				jsonContent = null;
				e.printStackTrace();
			}
		}

		if (jsonContent != null) {
			try {
				responseCode = jsonContent.getString("rsp_code");
				responseMessage = jsonContent.getString("rsp_msg");
				JSONArray jsonArray = jsonContent.getJSONArray("products");
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						// A fresh map is made for each element so that entries do not share state.
						// Each map holds the four strings that ItemClickListener and
						// ProductAdapter read by key.
						productItem = new HashMap();
						productItem.put("product_name", jsonArray
								.getJSONObject(i).getString("product_name"));
						productItem.put("product_id", jsonArray
								.getJSONObject(i).getString("product_id"));
						productItem.put("comm_face", jsonArray
								.getJSONObject(i).getString("comm_face"));
						productItem.put("sell_price", jsonArray
								.getJSONObject(i).getString("sell_price"));
						products.add(productItem);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	void clearQueryTask() {
		queryTask = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_value_select);

		titleView = (TextView) findViewById(R.id.order_hint_title);
		titleView.setText(getString(R.string.phone_recharge_value_title));

		productListView = (ListView) findViewById(R.id.phone_select_listview);
		noResultLayout = (RelativeLayout) findViewById(R.id.summary_no_rlt);
		noResultHint = (TextView) findViewById(R.id.summary_no_hint);

		// getExtras() is used without a null check, so the launching Intent must carry extras.
		Bundle bundle = getIntent().getExtras();

		String buyerMobile = bundle.getString("buyer_mobile");

		requestParams = new HashMap();
		requestParams.put("version", "1.0");
		requestParams.put("app_key", "YOUR_APP_KEY");
		requestParams.put("service_type",
				"icardpay.mr.pos.mobile.charge.product.qry");
		requestParams.put("mobile", AppUtils.getMobile(PhoneValueSelectActivity.this));
		requestParams.put("buyer_mobile", buyerMobile);

		// Keys are sorted in natural String order and their values are collected in that order:
		// app_key, buyer_mobile, mobile, service_type, version. The signature therefore covers
		// only the values, in an order that does not depend on HashMap iteration. The sign entry
		// is added afterwards, so it is never part of its own input.
		Object[] mapKey = requestParams.keySet().toArray();
		List sortedValues = new ArrayList();
		Arrays.sort(mapKey);
		for (Object k : mapKey) {
			String value = (String) requestParams.get(k);
			sortedValues.add(value);
		}
		String signMessage = SignUtils.sign(sortedValues);

		requestParams.put("sign", signMessage);

		// 请求时
		if (queryTask == null) {
			queryTask = new PhoneValueLoadTask(this, this);
			queryTask.execute();
		}
	}

	AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

}
