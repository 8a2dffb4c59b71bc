/*
 * Empties one of the two card-number fields on the first repayment screen when its clear button is
 * tapped, chosen by view id, and hides that button.
 */
package com.calvivan.wft.cardrepayment;

import android.view.View;

import com.calvivan.wft.R;
import com.calvivan.wft.common.ViewVisibilityWatcher;

final class ClearFieldClickListener implements View.OnClickListener {

	final CardRepaymentActivity activity;

	ClearFieldClickListener(CardRepaymentActivity cardRepaymentActivity) {
		activity = cardRepaymentActivity;
	}

	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.credit_number_cancle:
			// The button is hidden before the text is emptied; other view ids are ignored.
			ViewVisibilityWatcher.hide(activity.creditNumberCancel);
			activity.creditNumberEdit.setText("");
			break;
		case R.id.credit_check_number_cancle:
			ViewVisibilityWatcher.hide(activity.checkNumberCancel);
			activity.checkNumberEdit.setText("");
			break;
		default:
			break;
		}
	}
}
