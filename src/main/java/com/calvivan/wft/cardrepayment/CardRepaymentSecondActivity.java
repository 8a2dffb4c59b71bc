/*
 * Second repayment step. It shows the chosen card's bank logo, name and formatted number from the
 * intent extras, and collects the holder name and the amount. CreditCreateClickListener and
 * CreditCreateTask receive this activity, and the fields they need are package-visible.
 * requestRepaymentInfo turns a successful gateway reply into a CardRepaymentInfo, and toThirdStep
 * hands that object to the confirmation step as the CardRepaymentSecondVO extra. params,
 * cardholderName and repaymentAmount are never set here, so they must be filled before
 * requestRepaymentInfo runs.
 */
package com.calvivan.wft.cardrepayment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvivan.wft.R;
import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.common.HttpTextClient;
import com.calvivan.wft.config.Constants;
import com.calvivan.wft.register.RegisterBaseActivity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信用卡还款申请,输入还款金额
 */
public class CardRepaymentSecondActivity extends RegisterBaseActivity {

	String logTag = CardRepaymentSecondActivity.class.getSimpleName();

	private TextView bankNameView, bankNumberView;
	EditText nameEdit, moneyEdit;
	private Button nextButton;
	private ImageView bankLogoView = null;
	CreditCreateTask creditCreateTask = null;
	Map params = null;
	String rspCode, rspMsg, bankName, bankCode, cardNo, cardholderName, repaymentAmount;
	CardRepaymentInfo repaymentInfo = null;

	private TextView titleView = null;

	private View.OnClickListener nextListener = new CreditCreateClickListener(this);

	private String realName;

	/**
	 * Asks the gateway for the repayment terms. Only rsp_code "0000" builds a new repaymentInfo.
	 * Any other code leaves the previous one, which is null at first. A reply without a code clears
	 * rspCode and rspMsg.
	 */
	void requestRepaymentInfo() {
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

			try {
				rspCode = resultJson.getString("rsp_code");
				rspMsg = resultJson.getString("rsp_msg");
				// On code 0000, bankCode, cardNo and bankName come from this screen's extras, and
				// cardholderName and repaymentAmount from whoever set them. fee, good_number,
				// goods_name, province and total_amount come from the reply. proName is set to a
				// fixed string.
				if ("0000".equals(rspCode)) {
					// The new object is assigned before any reply key is read. So a missing key
					// stops the setters partway: with no province, repaymentAmount, totalAmount,
					// bankName and cardholderName stay unset.
					repaymentInfo = new CardRepaymentInfo();
					repaymentInfo.setBankCode(bankCode);
					repaymentInfo.setCardNo(cardNo);
					repaymentInfo.setFee(resultJson.getString("fee"));
					repaymentInfo.setGoodNumber(resultJson.getString("good_number"));
					repaymentInfo.setGoodsName(resultJson.getString("goods_name"));
					repaymentInfo.setProName("信用卡还款");
					repaymentInfo.setProvince(resultJson.getString("province"));
					repaymentInfo.setRepaymentAmount(repaymentAmount);
					repaymentInfo.setTotalAmount(resultJson.getString("total_amount"));
					repaymentInfo.setBankName(bankName);
					repaymentInfo.setCardholderName(cardholderName);
				}
			} catch (JSONException e) {

				e.printStackTrace();
			}
		}
	}

	/**
	 * Relies on requestRepaymentInfo having succeeded at least once; otherwise a null
	 * repaymentInfo is put in the extra.
	 */
	void toThirdStep() {
		Intent nextIntent = new Intent(this, CardRepaymentThirdActivity.class);
		nextIntent.putExtra("CardRepaymentSecondVO", repaymentInfo);
		startActivity(nextIntent);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_repayment_second);

		bankLogoView = (ImageView) findViewById(R.id.bank_small_pic);
		bankNameView = (TextView) findViewById(R.id.bank_name_tvw);
		bankNumberView = (TextView) findViewById(R.id.bank_number_tvw);
		nameEdit = (EditText) findViewById(R.id.credit_name_edt);
		moneyEdit = (EditText) findViewById(R.id.credit_money_edt);

		nextButton = (Button) findViewById(R.id.member_register_phone_check);

		titleView = (TextView) findViewById(R.id.order_hint_title);
		titleView.setText(getString(R.string.gridview4));

		// bank_name, card_no and bank_code are sent by both paths into this screen. real_name
		// comes only from the saved-card row, so the name is prefilled only on that path.
		Bundle bundle = getIntent().getExtras();

		bankName = bundle.getString("bank_name");
		cardNo = bundle.getString("card_no");
		bankCode = bundle.getString("bank_code");
		realName = bundle.getString("real_name");
		
		if(realName != null){
			nameEdit.setText(realName);
		}
		

		bankLogoView.setBackgroundResource(AppUtils.getBankIcon(bankCode));
		bankNameView.setText(bankName);
		bankNumberView.setText(AppUtils.formatCardNo(cardNo));

		nextButton.setOnClickListener(nextListener);

	}
}
