package com.calvivan.wft.cardrepayment;

import android.view.View;

import com.calvivan.wft.R;

/**
 * Sends clicks on the bank-support link and the agreement link to the activity, chosen by view id.
 */
final class AgreementClickListener implements View.OnClickListener {

	final CardRepaymentActivity activity;

	AgreementClickListener(CardRepaymentActivity cardRepaymentActivity) {
		activity = cardRepaymentActivity;
	}

	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.bank_style_agree:
			activity.showBankSupport();
			break;
		case R.id.agreement_text_link:
			activity.showAgreement();
			break;
		default:
			break;
		}
	}
}
