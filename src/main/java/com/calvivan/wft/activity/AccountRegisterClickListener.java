package com.calvivan.wft.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class AccountRegisterClickListener implements OnClickListener{
	final AccountRegisterActivity activity;
	
	AccountRegisterClickListener(AccountRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// This listener only forwards the click; all handling is in openBankNumberSearch.
		activity.openBankNumberSearch();
	}
}
