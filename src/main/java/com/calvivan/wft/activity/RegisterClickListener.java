/*
 * Register button handler. It opens the phone check page only when the agreement box is ticked;
 * otherwise it shows a toast asking the user to agree first.
 */
package com.calvivan.wft.activity;

import android.view.View;
import android.widget.Toast;

/**
 * OnClickListener of register button
 */
final class RegisterClickListener
	implements View.OnClickListener
{
	
	final LoginActivity activity;
	RegisterClickListener(final LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {

		do {
			// 用户必须点击协议，进行同意
			if (!activity.agreementCheckBox.isChecked()) {
				Toast.makeText(activity.getApplication(), "请先仔细阅读《微付通服务协议》后，同意并勾选，方可注册", Toast.LENGTH_SHORT).show();
				break;
			}
			LoginActivity.openPhoneCheck(activity);
		} while (false);
	}
}
