/*
 * Routes taps on the home grid by position to one of the home screens reached through
 * HomeFragment. Positions 0 to 7 each map to one action, and any other position is ignored.
 */
package com.calvivan.wft.home.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.calvivan.wft.activity.BalanceInquiryActivity;
import com.calvivan.wft.card.CardDbAdapter;
import com.calvivan.wft.common.AppUtils;
import com.valtavel.sdk.util.PayManager;

final class HomeItemClickListener implements OnItemClickListener{
	final HomeFragment fragment;
	HomeItemClickListener(HomeFragment fragment) {this.fragment = fragment;}
	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int pos,
			long id) {
		switch (pos) {
		// The balance query is throttled: it starts only when more than refreshIntervalMs has
		// passed since the last start. With an interval of 3000, a tap 1000 ms after the previous
		// start does nothing, and the time is recorded only when a query actually starts.
		case 0:
			// 余额查询
			if (System.currentTimeMillis() - fragment.lastLoadTime > fragment.refreshIntervalMs) {
				PayManager.startBalanceQuery(fragment.activity,
						BalanceInquiryActivity.class, AppUtils.getMobile(fragment.activity));
				fragment.lastLoadTime = System.currentTimeMillis();
			}
			break;

		case 1:
			//商家收款
			HomeFragment.openCollectNew(fragment);

			break;

		// The saved count picks the screen: zero opens openCard2CardFirst and any other count
		// opens openCard2CardZero. The database is opened just for the count and closed right
		// after, and case 3 follows the same pattern for repayments.
		case 2:
			// 转账汇款
			fragment.cardDb = new CardDbAdapter(fragment.activity);
			fragment.cardDb.open();
			if (fragment.cardDb.countCard2Card() == 0)
				HomeFragment.openCard2CardFirst(fragment);
			else
				HomeFragment.openCard2CardZero(fragment);

			fragment.cardDb.close();
			break;

		case 3:
			// 信用卡还款
			fragment.cardDb = new CardDbAdapter(fragment.activity);
			fragment.cardDb.open();
			if (fragment.cardDb.countCardRepay() == 0)
				HomeFragment.openCardRepayment(fragment);
			else
				HomeFragment.openCardRepayZero(fragment);

			fragment.cardDb.close();
			break;

		case 4:
			// 手机充值
			HomeFragment.openPhoneNumberCommit(fragment);

			break;
			
		case 5:
			// 提现
			HomeFragment.showNavigationHint(fragment);

			break;
		case 6:
			// 结算
			HomeFragment.openSettleSummary(fragment);

			break;
		case 7:
			// 使用帮助
			HomeFragment.openUserHelp(fragment);
			break;
		default:
			break;
		}
	}
}
