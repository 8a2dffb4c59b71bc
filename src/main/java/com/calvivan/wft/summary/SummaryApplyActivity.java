/*
 * Screen for applying to settle the current balance. onCreate sets the title and starts a
 * LoadBalanceTask. applySettle builds a request from Constants.balance, the stored mobile number
 * and the encrypted settlePassword. It signs the request, posts it to Constants.gatewayUrl and
 * keeps the answer's code and message in rspCode and rspMsg. requestDone records whether an answer
 * could be parsed, and showConnectFailure reads it afterwards.
 */
package com.calvivan.wft.summary;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.calvivan.wft.R;
import com.calvivan.wft.activity.BaseActivity;
import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.common.HttpTextClient;
import com.calvivan.wft.common.SettleEditDialog;
import com.calvivan.wft.common.SettleEditListener;
import com.calvivan.wft.config.Constants;
import com.calvivan.wft.crypto.SignUtils;
import com.calvivan.wft.crypto.TripleDesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SummaryApplyActivity extends BaseActivity{
	
	String tag = "SummaryApplyActivity" ;
	
	TextView hintView = null ;
	
	Button submitButton = null;
	
	
	SettleTask applyFormTask = null ;
	
	LoadBalanceTask loadTask = null;
	
	SettleEditDialog settleDialog = null;
	
	String rspCode = null;
	
	
	private TextView titleView = null ;
	
	
	/**
	 * requestDone is reset to true at the start of each applySettle and turns false only when no
	 * JSON answer could be read.
	 */
	Boolean requestDone = true;
	Boolean sendEnabled = true ;
	
	private Map extraParams = null;
	
	Map requestParams = null ;
	List signParts = null;
	String signature = null ;
	String settlePassword = null ;
	String rspMsg = null ;
	
	
	View.OnClickListener clickListener = new SettleClickListener(this);
	SettleEditListener resultCallback = new PasswordDialogBinder(this);
	
	/** Builds the signed settle request, sends it and reads the answer **/
	void applySettle() {
		// Resetting first means a failure from an earlier call is not reported again.
		requestDone = true;
		requestParams = new HashMap();
		requestParams.put("version", "1.0");
		requestParams.put("app_key", "");
		requestParams.put("service_type", "icardpay.mr.pos.settle");
		requestParams.put("settle_amt", Constants.balance);
		requestParams.put("mobile", AppUtils.getMobile(this));
		// settlePassword is read here, so the password sent is whatever was stored in the field
		// before this call.
		requestParams.put("settle_pwd", TripleDesUtil.encrypt("", settlePassword));
		
		// the values are signed in the order of their sorted keys
		Object[] keys = requestParams.keySet().toArray();
		signParts = new ArrayList();
		// For these six keys the sorted order is app_key, mobile, service_type, settle_amt,
		// settle_pwd, version, so the signed list holds their values in that order.
		Arrays.sort(keys);
		for (Object key : keys) {
			signParts.add((String) requestParams.get(key));
		}
		signature = SignUtils.sign(signParts);
		// sign is added only after signing, so its own value is never part of the signed list.
		requestParams.put("sign", signature);
		
		String content = new HttpTextClient(this, requestParams, Constants.gatewayUrl).fetchFromResponse();
		
		JSONObject result = null;
		// A null content means nothing was fetched, and it is handled like an answer that would
		// not parse.
		if (content != null) {
			try {
				result = new JSONObject(content);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (result != null) {
			// Reading stops at the first missing field, so rspCode and rspMsg keep their earlier
			// values from that field on.
			try {
				// the answer must hold these fields before its values are taken
				result.getString("app_key");
				result.getString("mobile");
				rspCode = result.getString("");
				rspMsg = result.getString("");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			requestDone = false;
		}
	}
	
	void clearLoadTask() {
		loadTask = null;
	}
	
	void showConnectFailure() {
		// Only a server failure is reported here; with the network down nothing is shown.
		if (!requestDone && AppUtils.isNetworkAvailable(this)) {
			Toast.makeText(getApplication(), "未能连上服务器，请重试", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.summary_apply_activity);
		
		titleView = (TextView)findViewById(R.id.order_hint_title) ;
		titleView.setText(getString(R.string.summary_apply_title)) ;
		
		
		// Dropping any earlier reference means a new LoadBalanceTask is started every time the
		// screen is created.
		if(loadTask != null) {
			loadTask = null;
		}
		if(loadTask == null) {
			loadTask = new LoadBalanceTask(this, this);
			loadTask.execute();
		}
	}

}
