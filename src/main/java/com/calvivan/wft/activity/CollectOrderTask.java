/*
 * Task that saves a collection order and then either launches payment or reports failure.
 * doInBackground calls saveOrder on CollectNewActivity. onPostExecute then decides the outcome
 * from that activity's saveSucceeded and status fields. On success it hands orderNo, orderAmount
 * and the user's mobile to PayManager, with CollectResultActivity as the result page.
 */
package com.calvivan.wft.activity;

import android.content.Context;
import android.widget.Toast;

import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.common.LoadingTask;
import com.valtavel.sdk.util.PayManager;
import com.valtavel.sdk.util.TransactionType;

/**
 * 支付异步请求
 */
final class CollectOrderTask extends LoadingTask {

	final CollectNewActivity collectActivity;

	public CollectOrderTask(final CollectNewActivity collectActivity, final Context context) {
		super(context);
		this.collectActivity = collectActivity;
	}

	/*
	 * 后台加载的数据请求
	 */
	@Override
	protected final Object doInBackground(final Object... params) {
		collectActivity.saveOrder();
		return super.doInBackground(params);
	}

	/*
	 * 后台加载结束的回调
	 */
	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);

		// The do/while(false) lets a branch break out early. The failed-save-with-network case is
		// checked first. A failed save with no network is not caught there and falls through to
		// the status check.
		do {
			// 如果有网络连接，但是没有和服务器正常进行数据交换，则提示用户重新再试
			if (collectActivity.saveSucceeded == false && AppUtils.isNetworkAvailable(collectActivity)) {

				// 终止所有后台加载处理
				collectActivity.cancelRunningTask();

				// 提示用户重试
				Toast.makeText(collectActivity.getApplication(), "未能连上服务器，请重试", Toast.LENGTH_SHORT).show();
				break;
			}

			// 记录订单成功，则跳转回收款结果显示页面
			if ("ok".equals(collectActivity.status)) {
				// The ok branch and the failure branch both drop the activity's task reference.
				// The network-failure branch calls cancelRunningTask instead.
				collectActivity.saveOrderTask = null;

				// 拉起支付流程。
				PayManager.startPayWithType(collectActivity, CollectResultActivity.class, collectActivity.orderNo,
						collectActivity.orderAmount, "一般消费商品", AppUtils.getMobile(collectActivity),
						TransactionType.COLLECTION);

			} else {

				// 提交订单失败，显示提示信息
				Toast.makeText(collectActivity, "订单提交失败，请重试", Toast.LENGTH_SHORT).show();
				collectActivity.saveOrderTask = null;
			}
		} while (false);
	}

	/*
	 * 后台加载前的数据处理
	 */
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
