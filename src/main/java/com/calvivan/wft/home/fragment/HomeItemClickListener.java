package com.calvivan.wft.home.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.calvivan.wft.activity.BalanceInquiryActivity;
import com.calvivan.wft.card.CardDbAdapter;
import com.calvivan.wft.common.AppUtils;
import com.valtavel.sdk.util.PayManager;

/**
 * Dispatches taps on the home menu by position, 0 to 7. Any other position does nothing.
 */
final class HomeItemClickListener implements OnItemClickListener{
	final HomeFragment fragment;
	HomeItemClickListener(HomeFragment fragment) {this.fragment = fragment;}
	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int pos,
			long id) {
		switch (pos) {
		case 0:
			// 余额查询
			if (System.currentTimeMillis() - fragment.lastLoadTime > 3000) {
				PayManager.startBalanceQuery(fragment.activity,
						BalanceInquiryActivity.class, AppUtils.getBalanceQueryParam(fragment.activity));
				fragment.lastLoadTime = System.currentTimeMillis();
			}
			break;

		case 1:
			//商家收款
			fragment.startAutoScanActivity();

			break;

		case 2:
			// 信用卡还款
			fragment.userInfo = new CardDbAdapter(fragment.activity);
			fragment.userInfo.open();
			if (fragment.userInfo.countCard2Card() == 0)
				fragment.showMenuRepayCertifyDialog();
			else
				fragment.showMenuRepayDialog();

			fragment.userInfo.close();
			break;

		case 3:
			// 转账
			fragment.userInfo = new CardDbAdapter(fragment.activity);
			fragment.userInfo.open();
			if (fragment.userInfo.countCardRepay() == 0)
				fragment.showMenuTransferCertifyDialog();
			else
				fragment.showMenuTransferDialog();

			fragment.userInfo.close();
			break;

		case 4:
			// 生活缴费
			fragment.startLifeActivity();

			break;
			
		case 5:
			// 电影票
			fragment.startMovieActivity();

			break;
		case 6:
			// 话费充值
			fragment.startPhoneChargeActivity();

			break;
		case 7:
			//购买理财
			fragment.startFinancialActivity();
			break;
		default:
			break;
		}
	}
}
