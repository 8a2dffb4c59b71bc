/*
 * Shows the outcome of a card payment. The ZXBResult intent extra is parsed as a JSON object and
 * seven of its fields are copied into labelled text views. A confirm button is handled by
 * BackToCollectResultListener.
 */
package com.calvivan.wft.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calvivan.wft.R;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectResultActivity extends BaseActivity {
	// 终端编号
	private TextView terminalIdText;

	// 商户编号
	private TextView merchantIdText;

	// 交易订单号
	private TextView orderIdText;

	// 订单金额
	private TextView orderAmountText;

	// 卡类型
	private TextView cardTypeText;

	// 交易卡号
	private TextView cardNoText;

	// 订单日期
	private TextView orderTimeText;

	private TextView titleText = null;

	private Button confirmButton = null;

	private View.OnClickListener commitListener = new BackToCollectResultListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect_result);
		titleText = (TextView) findViewById(R.id.order_hint_title);
		titleText.setText(getString(R.string.collect_order_result_title));

		confirmButton = (Button) findViewById(R.id.collect_commit_btn);
		confirmButton.setOnClickListener(commitListener);

		// A missing extra falls back to a fixed message that is not JSON, so parsing fails, the
		// trace is printed and every field keeps its layout default.
		String resultJson = getIntent().getStringExtra("ZXBResult") != null ? getIntent()
				.getStringExtra("ZXBResult") : "出现错误！";

		terminalIdText = (TextView) findViewById(R.id.terminal_id_data);
		merchantIdText = (TextView) findViewById(R.id.merchant_id_data);
		orderIdText = (TextView) findViewById(R.id.order_id_data);
		orderAmountText = (TextView) findViewById(R.id.order_amt_data);
		cardTypeText = (TextView) findViewById(R.id.card_type_data);
		cardNoText = (TextView) findViewById(R.id.card_no_data);
		orderTimeText = (TextView) findViewById(R.id.order_time_data);

		JSONObject dataObj = null;
		try {
			dataObj = new JSONObject(resultJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// All seven reads share one try block, so a missing key stops at that field: the fields
		// before it are already set and the later ones keep their layout text. For example,
		// without card_type, the terminal, merchant, order id and amount show, but the card number
		// and time do not.
		if (dataObj != null) {
			try {
				String terminalID = dataObj.getString("terminal_id");
				terminalIdText.setText(terminalID);

				String merchantID = dataObj.getString("merchant_id");
				merchantIdText.setText(merchantID);

				String orderID = dataObj.getString("order_id");
				orderIdText.setText(orderID);

				String orderAmount = dataObj.getString("order_amount");
				orderAmountText.setText(orderAmount);

				String cardType = dataObj.getString("card_type");
				cardTypeText.setText(cardType);

				String cardNO = dataObj.getString("card_no");
				cardNoText.setText(cardNO);

				String orderTime = dataObj.getString("order_time");
				orderTimeText.setText(orderTime);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
