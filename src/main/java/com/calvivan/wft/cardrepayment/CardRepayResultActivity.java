/*
 * Final screen of the repayment flow. It shows a fixed message and the order details parsed from a
 * JSON string passed in the ZXBResult extra. Its button goes through ResultCommitListener to
 * finishAllActivities. That method finishes every activity held in the application's register list
 * and then replaces the list with an empty one.
 */
package com.calvivan.wft.cardrepayment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calvivan.wft.R;
import com.calvivan.wft.common.WftApplication;
import com.calvivan.wft.register.RegisterBaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 还款后的支付结果
 */
public class CardRepayResultActivity extends RegisterBaseActivity {

	private TextView terminalIdView, merchantIdView, orderIdView, orderAmountView, cardTypeView, cardNoView, orderTimeView,
			tradeHintView;

	private TextView titleView = null;
	private Button commitButton = null;

	private View.OnClickListener commitListener = new ResultCommitListener(this);

	/**
	 * Finishes each tracked activity in list order, then clears the list and stores a new empty
	 * list on the application, so a later call finds nothing left to finish. A null or empty list
	 * makes this do nothing.
	 */
	public final void finishAllActivities() {
		WftApplication app = (WftApplication) getApplication();
		List activities = app.getRegisterActivities();

		if (activities != null && activities.size() > 0) {
			for (int j = 0; j < activities.size(); j++) {
				RegisterBaseActivity activity = (RegisterBaseActivity) activities.get(j);
				activity.finish();
			}
			activities.clear();
			app.setRegisterActivities(new ArrayList());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect_result);

		tradeHintView = (TextView) findViewById(R.id.trade_hint_text);
		tradeHintView.setText("信用卡还款成功！");

		titleView = (TextView) findViewById(R.id.order_hint_title);
		titleView.setText(getString(R.string.gridview4));
		commitButton = (Button) findViewById(R.id.collect_commit_btn);
		commitButton.setOnClickListener(commitListener);

		// Fallback used when the extra is missing. This text is not JSON, so parsing throws,
		// resultJson stays null and the detail views keep their layout text.
		String resultData = "出现错误！";

		if (getIntent().getStringExtra("ZXBResult") != null) {
			resultData = getIntent().getStringExtra("ZXBResult");
		}

		terminalIdView = (TextView) findViewById(R.id.terminal_id_data);
		merchantIdView = (TextView) findViewById(R.id.merchant_id_data);
		orderIdView = (TextView) findViewById(R.id.order_id_data);
		orderAmountView = (TextView) findViewById(R.id.order_amt_data);
		cardTypeView = (TextView) findViewById(R.id.card_type_data);
		cardNoView = (TextView) findViewById(R.id.card_no_data);
		orderTimeView = (TextView) findViewById(R.id.order_time_data);

		JSONObject resultJson = null;

		try {
			resultJson = resultData != null ? new JSONObject(resultData) : null;
		} catch (JSONException e) {

			e.printStackTrace();
		}

		if (resultJson != null) {

			// All seven reads share one try, so a missing key stops the filling at that point. For
			// example, if order_amount is absent, the three id views are set and the last four
			// views keep their layout text.
			try {
				terminalIdView.setText(resultJson.getString("terminal_id"));
				merchantIdView.setText(resultJson.getString("merchant_id"));
				orderIdView.setText(resultJson.getString("order_id"));
				orderAmountView.setText(resultJson.getString("order_amount"));
				cardTypeView.setText(resultJson.getString("card_type"));
				cardNoView.setText(resultJson.getString("card_no"));
				orderTimeView.setText(resultJson.getString("order_time"));
			} catch (JSONException e) {

				e.printStackTrace();
			}
		}
	}
}
