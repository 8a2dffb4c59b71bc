/*
 * Click handler that opens the service agreement through LoginActivity.openAgreement, passing the
 * activity it was built with.
 */
package com.calvivan.wft.activity;

import android.view.View;

final class LoginHelpListener
	implements View.OnClickListener
{
	final LoginActivity activity;
	LoginHelpListener(final LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		LoginActivity.openAgreement(activity);
	}
}
