/*
 * Routes a tap on the account-management list to an action chosen by row position. Row 0 starts a
 * balance query, and rows 1 to 7 each call one method on the activity. Any other position does
 * nothing.
 */
package com.calvivan.wft.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import com.calvivan.wft.common.AppUtils;
import com.valtavel.sdk.util.PayManager;

final class AccountManageItemClickListener implements OnItemClickListener{
	final AccountManageActivity activity;
	
	AccountManageItemClickListener(AccountManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
			case 0:
				 // Row 0 is throttled by lastRefreshTime. A tap within REFRESH_INTERVAL_MS of the
				 // last accepted one only shows a toast, and the time is updated only when a query
				 // actually starts.
				 if (System.currentTimeMillis() - activity.lastRefreshTime >
				            activity.REFRESH_INTERVAL_MS) {
					 PayManager.startBalanceQuery(activity, BalanceInquiryActivity.class, AppUtils.getMobile(activity));
					 activity.lastRefreshTime = System.currentTimeMillis();
				 } else {
					 Toast.makeText(activity, "服务器，努力处理中...", Toast.LENGTH_SHORT).show();
				 }
				break;
			case 1:
				activity.openCollect();
				break;
			case 2:
				activity.showComingSoon();
				break;
			case 3:
				activity.showNotYetAvailable();
				break;
			case 4:
				activity.showFeaturePending();
				break;
			case 5:
				activity.openOrderInquiry();
				break;
			case 6:
				activity.openSettleSummary();
				break;
			case 7:
				activity.showUpcomingFeature();
				break;
			default:
				break;
		}
	}	
}
