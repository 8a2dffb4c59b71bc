/*
 * Click handler for the login page's password clear button: it calls ViewVisibilityWatcher.hide on
 * that button and then empties the password field.
 */
package com.calvivan.wft.activity;

import android.view.View;

import com.calvivan.wft.common.ViewVisibilityWatcher;

final class ClearPasswordListener
	implements View.OnClickListener
{
	final LoginActivity activity;
	ClearPasswordListener(final LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {

		ViewVisibilityWatcher.hide(activity.passwordClearButton);
			
		activity.passwordInput.setText("");
	}
}
