/*
 * Click handler for the login page's username clear button: it calls ViewVisibilityWatcher.hide on
 * that button and then empties the username field.
 */
package com.calvivan.wft.activity;

import android.view.View;

import com.calvivan.wft.common.ViewVisibilityWatcher;

final class ClearUsernameListener
	implements View.OnClickListener 
{
	final LoginActivity activity;
	ClearUsernameListener(final LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {

		ViewVisibilityWatcher.hide(activity.userNameClearButton);
		activity.userNameInput.setText("");
	}
}
