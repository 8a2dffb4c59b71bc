/*
 * First repayment step, with two card-number fields and an agreement checkbox. The views and
 * response fields are package-visible for the listener and task classes in this package that
 * receive this activity. queryBankInfo fills rspCode, rspMsg, bankCode and bankName from the
 * gateway reply. toSecondStep forwards bankCode, cardNo and bankName to the amount step. This
 * class never assigns params or cardNo, so those collaborators must set them before the query and
 * before moving on.
 */
package com.calvivan.wft.cardrepayment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvivan.wft.R;
import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.common.HttpTextClient;
import com.calvivan.wft.common.ViewVisibilityWatcher;
import com.calvivan.wft.config.Constants;
import com.calvivan.wft.register.RegisterBaseActivity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信用卡还款申请,输入要还款的银行卡
 */
public class CardRepaymentActivity extends RegisterBaseActivity{
	
	String logTag = CardRepaymentActivity.class.getSimpleName();
	
	private TextView titleView = null;
	private Button checkButton = null;
	Map params = null;
	String rspCode, rspMsg, bankName, bankCode, cardNo;
	BinQueryTask binQueryTask = null;
	CheckBox agreeCheck = null;
	ImageView creditNumberCancel, checkNumberCancel;
	EditText creditNumberEdit, checkNumberEdit;
	private TextView agreementLinkView,bankStyleAgreeView;
	

	private View.OnClickListener clickListener = new ClearFieldClickListener(this);
	private View.OnClickListener checkListener = new CardNumberSubmitListener(this);
	private View.OnClickListener agreementListener = new AgreementClickListener(this);

	/**
	 * Opens the agreement text with the forward slide used between the steps. showBankSupport
	 * below does the same for the supported-banks image.
	 */
	void showAgreement() {
		startActivity(new Intent(this, CardRepayAgreeMentActivity.class));
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	void showBankSupport() {
		startActivity(new Intent(this, CardRepayBankSupportActivity.class));
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/**
	 * Fills rspCode, rspMsg, bankCode and bankName from the gateway reply. The result is used
	 * within the same call, so this waits for the request to finish. If the reply is null or not
	 * JSON, rspCode and rspMsg are cleared and the bank fields keep their earlier values.
	 */
	void queryBankInfo() {
		rspCode = null;
		rspMsg = null;
		String result = new HttpTextClient(this, params, Constants.gatewayUrl).fetchFromResponse();

		JSONObject resultJson = null;

		try {
			resultJson = result != null ? new JSONObject(result) : null;
		} catch (JSONException e) {

			e.printStackTrace();
		}

		if (resultJson != null) {

			// The keys are read in order inside one try. So a reply without bank_code still sets
			// rspCode and rspMsg, but bankCode and bankName keep their old values.
			try {
				rspCode = resultJson.getString("rsp_code");
				rspMsg = resultJson.getString("rsp_msg");
				bankCode = resultJson.getString("bank_code");
				bankName = resultJson.getString("bank_name");
			} catch (JSONException e) {

				e.printStackTrace();
			}
		}
	}

	/**
	 * No real_name is sent, so unlike the saved-card path, the amount step leaves the holder name
	 * field unfilled.
	 */
	void toSecondStep() {
		Intent nextIntent = new Intent(this, CardRepaymentSecondActivity.class);
		nextIntent.putExtra("bank_code", bankCode);
		nextIntent.putExtra("card_no", cardNo);
		nextIntent.putExtra("bank_name", bankName);
		startActivity(nextIntent);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_repayment);

		titleView = (TextView) findViewById(R.id.order_hint_title);
		titleView.setText(getString(R.string.gridview4));

		creditNumberCancel = (ImageView) findViewById(R.id.credit_number_cancle);
		creditNumberEdit = (EditText) findViewById(R.id.credit_number_get);
		
		checkNumberCancel = (ImageView) findViewById(R.id.credit_check_number_cancle);
		checkNumberEdit = (EditText) findViewById(R.id.credit_check_number_get);
		
		checkButton = (Button) findViewById(R.id.member_register_phone_check);
		
		AppUtils.initCardNumberInput(creditNumberEdit);
		AppUtils.initCardNumberInput(checkNumberEdit);

		agreeCheck = (CheckBox) findViewById(R.id.agreement_checkbox);
		agreementLinkView = (TextView) findViewById(R.id.agreement_text_link);
		
		bankStyleAgreeView = (TextView) findViewById(R.id.bank_style_agree);
		

		// One listener serves both clear icons, so the clicked View it receives is what tells them
		// apart.
		creditNumberCancel.setOnClickListener(clickListener);
		checkNumberCancel.setOnClickListener(clickListener);

		// Each field's watcher is bound to that field's own clear icon.
		creditNumberEdit.addTextChangedListener(new ViewVisibilityWatcher(creditNumberCancel));
		checkNumberEdit.addTextChangedListener(new ViewVisibilityWatcher(checkNumberCancel));

		checkButton.setOnClickListener(checkListener);
		
		agreementLinkView.setOnClickListener(agreementListener);
		
		bankStyleAgreeView.setOnClickListener(agreementListener);
	}
}
