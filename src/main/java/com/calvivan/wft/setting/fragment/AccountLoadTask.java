/*
 * Runs AccountMessageActivity.loadAccountInfo in the background, then copies the balance and
 * account fields that call left on the activity into its text views. LoadingTask supplies the base
 * background and post-execute behaviour, and this subclass adds work before and after it.
 */
package com.calvivan.wft.setting.fragment;

import android.content.Context;

import com.calvivan.wft.common.LoadingTask;

final class AccountLoadTask extends LoadingTask {
    final AccountMessageActivity activity;

    public AccountLoadTask(AccountMessageActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params)
    {
        activity.loadAccountInfo();
        return super.doInBackground(params);
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        super.onPostExecute(result);
        activity.clearLoadTask();
        activity.balanceText.setText(activity.usableBalance);
        // accountInfo can still be null after loading, and then only the balance is shown while
        // the other views keep their earlier text.
        if (activity.accountInfo != null)
        {
            activity.deviceText.setText(activity.accountInfo.getName());
            activity.todayTradeText.setText(activity.accountInfo.getEmail());
            activity.todayTradeMoneyText.setText(activity.accountInfo.getAddress());
            activity.settleWaitMoneyText.setText(activity.accountInfo.getBirthday());
            activity.settledMoneyText.setText(activity.accountInfo.getPhone());
        }
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
    }
}
