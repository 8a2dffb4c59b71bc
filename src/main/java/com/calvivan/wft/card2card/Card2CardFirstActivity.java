/*
 * First step of a card-to-card transfer. It collects a user name, two card-number fields, a chosen
 * bank and agreement consent. Clicks are routed to listener classes that receive this activity. A
 * bank choice comes back through onActivityResult, which stores bankName and bankCode and shows
 * the bank's icon and name. showAgreement and showBankSupport are static helpers that open the
 * agreement and supported-banks pages with a push-right animation.
 */
package com.calvivan.wft.card2card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvivan.wft.R;
import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.common.ViewVisibilityWatcher;
import com.calvivan.wft.register.RegisterBaseActivity;

public class Card2CardFirstActivity extends RegisterBaseActivity {

	ImageView creditNumberCancel, checkNumberCancel;
	EditText userNameEdit, creditNumberEdit, checkNumberEdit;

	String bankName;
	private TextView agreementLink;
	
	private TextView feeAgreeLink;
	private TextView titleTextView = null;
	private RelativeLayout bankRow = null;
	private ImageView bankPicView = null;
	private TextView bankNameView = null;
	private Button commitButton = null;

	/**
	 * Set only in onActivityResult; it stays null until a bank has been chosen.
	 */
	String bankCode = null;
	
	CheckBox agreementCheckBox = null;

	private View.OnClickListener cancelListener = new FirstActivityClickListener(
			this);

	private View.OnClickListener bankRowListener = new FirstBankSelectClickListener(
			this);

	private View.OnClickListener commitListener = new Card2CardFirstNextListener(
			this);

	private View.OnClickListener agreeListener = new Card2CardFirstLinkListener(
			this);

	static void showAgreement(Card2CardFirstActivity activity) {
		activity.startActivity(new Intent(activity, Card2CardAgreeMentActivity.class));
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	static void showBankSupport(Card2CardFirstActivity activity) {
		activity.startActivity(new Intent(activity, Card2CardBankSupportActivity.class));
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 1 is handled, and resultCode is not checked, so any returned data
		// under this code updates the bank row.
		switch (requestCode) {
		case 1:

			if (null != data) {
				Bundle extras = data.getExtras();
				// The returned extras must carry bank_name and bank_code; AppUtils.getBankIcon
				// maps the code to the drawable shown beside the name.
				bankName = extras
						.getString("bank_name");

				bankCode = extras
						.getString("bank_code");

				bankPicView.setVisibility(View.VISIBLE);
				bankPicView
						.setBackgroundResource(AppUtils
								.getBankIcon(bankCode));
				bankNameView.setText(bankName);

			}

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card2card_first_activity);

		titleTextView = (TextView) findViewById(R.id.order_hint_title);
		titleTextView.setText(getString(R.string.gridview3));

		agreementCheckBox = (CheckBox) findViewById(R.id.agreement_checkbox);
		agreementLink = (TextView) findViewById(R.id.agreement_text_link);
		feeAgreeLink = (TextView) findViewById(R.id.fee_time_style_agree);
		
		// Both links share one listener instance.
		agreementLink.setOnClickListener(agreeListener);
		feeAgreeLink.setOnClickListener(agreeListener);

		bankRow = (RelativeLayout) findViewById(R.id.card_bank_rtl);
		bankPicView = (ImageView) findViewById(R.id.bank_pic_img);
		bankNameView = (TextView) findViewById(R.id.bank_name_text);

		// The icon stays hidden until onActivityResult receives a bank.
		bankPicView.setVisibility(View.GONE);

		bankRow.setOnClickListener(bankRowListener);

		creditNumberCancel = (ImageView) findViewById(R.id.credit_number_cancle);
		creditNumberEdit = (EditText) findViewById(R.id.credit_number_get);
		checkNumberCancel = (ImageView) findViewById(R.id.credit_check_number_cancle);
		checkNumberEdit = (EditText) findViewById(R.id.credit_check_number_get);
		userNameEdit = (EditText) findViewById(R.id.card2card_user_name_get);

		// Both card-number fields get the same input setup from AppUtils.
		AppUtils.initCardNumberInput(creditNumberEdit);

		AppUtils.initCardNumberInput(checkNumberEdit);
		creditNumberCancel.setOnClickListener(cancelListener);
		checkNumberCancel.setOnClickListener(cancelListener);

		// Each watcher is given the cancel icon that belongs to its own field.
		creditNumberEdit.addTextChangedListener(new ViewVisibilityWatcher(
				creditNumberCancel));
		checkNumberEdit.addTextChangedListener(new ViewVisibilityWatcher(
				checkNumberCancel));

		commitButton = (Button) findViewById(R.id.card2card_first_commit_btn);
		commitButton.setOnClickListener(commitListener);

	}

}
