package com.calvivan.wft.home.fragment;

import android.os.AsyncTask;
import android.widget.TextView;

import com.calvivan.wft.R;
import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.config.Constants;

/**
 * Fetches the balance off the UI thread. The result travels through Constants.balance instead of
 * the task's return value, so doInBackground returns null.
 */
final class BalanceLoadTask extends AsyncTask {
	
	final HomeFragment fragment;
	
	BalanceLoadTask(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		Constants.balance = AppUtils.getBalance(fragment.activity);
		
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		fragment.balanceView.setText(Constants.balance);
		HomeFragment.clearLoadTask(fragment);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// The balance view is looked up on the UI thread before the fetch, ready for
		// onPostExecute.
		fragment.balanceView = (TextView) fragment.activity.findViewById(R.id.user_balance_value);
	}


}
