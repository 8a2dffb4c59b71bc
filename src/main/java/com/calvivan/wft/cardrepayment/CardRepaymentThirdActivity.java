/*
 * Confirmation step. It shows the CardRepaymentInfo received from the amount step and sends the
 * repayment after a phone dialog. The submit button's listener is ShowPhoneDialogListener, and the
 * dialog callback is PhoneDialogBinder. buildRequestParams must run before requestRepayment,
 * because params is null until then. saveOrder needs the reqId that a successful requestRepayment
 * stores, as its orderid. otherPhone, orderStatus and the task fields are package-visible so those
 * collaborators can set and read them.
 */
package com.calvivan.wft.cardrepayment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvivan.wft.R;
import com.calvivan.wft.card.CardDbAdapter;
import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.common.PhoneDialog;
import com.calvivan.wft.common.PhoneDialogListener;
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

public class CardRepaymentThirdActivity extends RegisterBaseActivity {

	String logTag = CardRepaymentThirdActivity.class.getSimpleName();

	private TextView titleView = null;

	private TextView bankNameView, bankNumberView, userNameView, moneyView, feeView, totalView;

	String rspCode, rspMsg, reqId, callbackCode;

	private ImageView bankLogoView = null;
	private Button submitButton = null;

	Map params = null;
	PreRepaymentTask preRepaymentTask = null;

	String orderStatus = null;

	CardSaveAndPayTask cardSaveAndPayTask = null;

	String otherPhone = null;

	PhoneDialog phoneDialog = null;

	CardDbAdapter cardDb;

	CardRepaymentInfo repaymentInfo = null;

	private View.OnClickListener submitListener = new ShowPhoneDialogListener(this);

	PhoneDialogListener callbackListener = new PhoneDialogBinder(this);

	/**
	 * Starts from a new map on each call, so a sign entry from an earlier call never enters the
	 * next signature.
	 */
	void buildRequestParams() {
		params = new HashMap<>();
		params.put("version", "1.0");
		params.put("app_key", "YOUR_APP_KEY");
		params.put("service_type", "icardpay.mr.pos.credit.repayment");
		params.put("mobile", AppUtils.getMobile(this));
		params.put("proname", repaymentInfo.getProName());
		params.put("bank_code", repaymentInfo.getBankCode());
		params.put("good_number", repaymentInfo.getGoodNumber());
		params.put("card_no", repaymentInfo.getCardNo());
		params.put("repayment_amount", repaymentInfo.getRepaymentAmount());
		params.put("fee", repaymentInfo.getFee());
		params.put("total_amount", repaymentInfo.getTotalAmount());
		params.put("goods_name", repaymentInfo.getGoodsName());
		params.put("province", repaymentInfo.getProvince());
		params.put("ret_url", Constants.sendDataUrl);
		params.put("callback_url", Constants.sendDataUrl);

		// the signature is computed over the values ordered by their sorted keys
		Object[] keys = params.keySet().toArray();
		List values = new ArrayList<>();
		// Example: for the keys app_key, bank_code and version, the list holds their values in
		// that order. The key names themselves are not passed to the signer, and sign is added
		// only afterwards, so it is not part of its own input.
		Arrays.sort(keys);
		for (Object key : keys) {
			String value = (String) params.get(key);
			values.add(value);
		}
		String sign = SignUtils.sign(values);
		params.put("sign", sign);
	}

	/**
	 * Unlike the other steps, rspCode and rspMsg are not cleared first, so a null or non-JSON
	 * reply leaves whatever an earlier call stored.
	 */
	void requestRepayment() {
		String result = new HttpTextClient(this, params, Constants.gatewayUrl).fetchFromResponse();

		JSONObject resultJson = null;

		try {
			resultJson = result != null ? new JSONObject(result) : null;
		} catch (JSONException e) {

			e.printStackTrace();
		}

		if (resultJson != null) {

			try {
				rspCode = resultJson.getString("rsp_code");
				rspMsg = resultJson.getString("rsp_msg");
				// Only code 0000 sets reqId and callbackCode; any other code keeps their earlier
				// values.
				if ("0000".equals(rspCode)) {
					reqId = resultJson.getString("req_id");
					callbackCode = resultJson.getString("callback_code");
				} else if (rspMsg != null) {
					rspMsg.length();
				}
			} catch (JSONException e) {

				e.printStackTrace();
			}
		}
	}

	/**
	 * Uses the two-argument HttpTextClient and fetchFromStream rather than the gateway URL used by
	 * the other requests. reqId must already hold the id from requestRepayment, and otherphone is
	 * sent as an empty string when none was given.
	 */
	void saveOrder() {
		Map map = new HashMap<>();
		map.put("method", "saveorder");
		map.put("memberid", AppUtils.getMobile(this));
		map.put("productprice", repaymentInfo.getTotalAmount());
		map.put("orderid", reqId);
		map.put("productname", AppUtils.encode(repaymentInfo.getProName()));
		map.put("paytype", "1");
		map.put("ocard", repaymentInfo.getCardNo());
		map.put("oname", repaymentInfo.getCardholderName());
		map.put("oamt", repaymentInfo.getRepaymentAmount());
		map.put("ofees", repaymentInfo.getFee());
		map.put("obname", repaymentInfo.getBankName());
		if (otherPhone != null) {
			map.put("otherphone", otherPhone);
		} else {
			map.put("otherphone", "");
		}

		String result = new HttpTextClient(this, map).fetchFromStream();

		JSONArray resultArray = null;

		try {
			resultArray = result != null ? new JSONArray(result) : null;
		} catch (JSONException e) {

			e.printStackTrace();
		}

		// orderStatus ends as the status of the last element that has one. For example,
		// [{"status":"1"},{"status":"0"}] gives "0", elements that fail to read are skipped, and
		// an empty array leaves it unchanged.
		if (resultArray != null) {
			for (int index = 0; index < resultArray.length(); index++) {
				try {
					orderStatus = resultArray.getJSONObject(index).getString("status");
				} catch (JSONException e) {

					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_card_repayment_third);

		bankLogoView = (ImageView) findViewById(R.id.bank_small_pic);
		bankNameView = (TextView) findViewById(R.id.bank_name_tvw);
		bankNumberView = (TextView) findViewById(R.id.bank_number_tvw);
		userNameView = (TextView) findViewById(R.id.credit_user_name);
		moneyView = (TextView) findViewById(R.id.credit_money);
		feeView = (TextView) findViewById(R.id.credit_fee);
		totalView = (TextView) findViewById(R.id.repay_money_all);
		submitButton = (Button) findViewById(R.id.member_register_phone_check);

		titleView = (TextView) findViewById(R.id.order_hint_title);
		titleView.setText(getString(R.string.gridview4));

		// This is the object the amount step put under CardRepaymentSecondVO, and every view below
		// reads from it.
		repaymentInfo = (CardRepaymentInfo) getIntent().getExtras().get("CardRepaymentSecondVO");

		bankLogoView.setBackgroundResource(AppUtils.getBankIcon(repaymentInfo.getBankCode()));
		bankNameView.setText(repaymentInfo.getBankName());
		bankNumberView.setText(AppUtils.formatCardNo(repaymentInfo.getCardNo()));
		userNameView.setText(repaymentInfo.getCardholderName());
		moneyView.setText(repaymentInfo.getRepaymentAmount());
		feeView.setText(repaymentInfo.getFee());
		totalView.setText(repaymentInfo.getTotalAmount());

		submitButton.setOnClickListener(submitListener);
	}
}
