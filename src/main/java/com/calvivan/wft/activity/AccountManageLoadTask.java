package com.calvivan.wft.activity;

import android.os.AsyncTask;
import android.widget.TextView;

import com.calvivan.wft.R;
import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.config.Constants;

final class AccountManageLoadTask extends AsyncTask {
	final AccountManageActivity activity;
	
	AccountManageLoadTask(AccountManageActivity activity) {
		this.activity = activity;		
	}

	@Override
    protected final Object doInBackground(Object ... params) {
        // The fetched balance is kept in Constants.balance and shown in balanceText.
        Constants.balance = AppUtils.getBalance(activity);
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        // A null result is displayed as 0.00.
        if (null == Constants.balance) {
            Constants.balance = "0.00";
        }
        this.activity.balanceText.setText(Constants.balance);
        activity.clearLoadTask();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // balanceText is looked up before the background work so that onPostExecute can write to it.
        this.activity.balanceText = (TextView) this.activity.findViewById(R.id.user_balance_value);
    }

}
