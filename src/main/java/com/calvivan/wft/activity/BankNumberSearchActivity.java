/*
 * Shows the bank number search layout and nothing else; it extends Activity directly, not
 * BaseActivity, so it gets no network toast or keyboard hiding.
 */
package com.calvivan.wft.activity;

import android.app.Activity;
import android.os.Bundle;

import com.calvivan.wft.R;

public class BankNumberSearchActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_bank_number_search);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
