/*
 * Shows a bank card balance taken from the JSON string passed in the ZXBResult intent extra.
 * parseBalance pulls out the balance field. onCreate shows the balance layout when that yields a
 * value and the no-result layout otherwise. The inquiry button is handled by
 * BalanceInquiryBackClickListener, built with this activity.
 */
package com.calvivan.wft.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvivan.wft.R;

import org.json.JSONException;
import org.json.JSONObject;

public class BalanceInquiryActivity extends BaseActivity {

	private Button inquiryButton = null;
	
	private TextView balanceText = null;
	
	private String resultData = null;
	
	private String balance = null;
	
	private TextView titleText = null;
	
	/**
	 * Returns null for a null string, for text that is not a JSON object, or for an object with no
	 * balance key, and only prints any parse error. For example, {"balance":"12.50"} yields 12.50.
	 */
	private static String parseBalance(String data) {
		JSONObject dataObj = null;
		if (data != null) {
			try {
				dataObj = new JSONObject(data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (dataObj != null) {
			try {
				return dataObj.getString("balance");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	private RelativeLayout balanceAllLayout = null;
	
	private RelativeLayout noSummaryLayout = null;
	
	private View.OnClickListener clickListener = new BalanceInquiryBackClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_balance_inquiry);
		
		titleText = (TextView) findViewById(R.id.order_hint_title);
		titleText.setText(getString(R.string.bank_card_balance_title));
		// A missing extra is replaced with a placeholder that is not JSON, which parseBalance
		// turns into null, so the no-result layout is shown.
		resultData = getIntent().getStringExtra("ZXBResult") != null ? getIntent().getStringExtra("ZXBResult") : "chucuole";
		
		inquiryButton = (Button)findViewById(R.id.inquiry_commit);
		balanceText = (TextView)findViewById(R.id.bank_card_value);
		
		balanceAllLayout = (RelativeLayout)findViewById(R.id.balance_all_rlt);
		noSummaryLayout = (RelativeLayout)findViewById(R.id.summary_no_rlt);
		
		balance = parseBalance(resultData);
		if(balance != null) {
			balanceAllLayout.setVisibility(View.VISIBLE);
			noSummaryLayout.setVisibility(View.GONE);
			balanceText.setText(balance);
		} else {
			balanceAllLayout.setVisibility(View.GONE);
			noSummaryLayout.setVisibility(View.VISIBLE);
		}
		
		inquiryButton.setOnClickListener(clickListener);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

}
