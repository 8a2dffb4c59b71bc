/*
 * Confirmation screen for a collect payment, with a title, an amount text view and a confirm
 * button handled by CollectNewSubmitClickListener. saveOrder posts orderInfo to the server as
 * CollectActivity does, but also sends an otherphone value, which the phone dialog handled by
 * CollectNewDialogBinder can supply. The result lands in status and saveSucceeded, and the two
 * cancel helpers clear saveOrderTask according to its state.
 */
package com.calvivan.wft.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calvivan.wft.R;
import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.common.HttpTextClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class CollectNewActivity extends BaseActivity {

	String TAG = "CollectNewActivity";

	String orderAmount;

	String orderNo;

	private Button confirmButton = null;

	// 显示刷卡的钱数
	TextView swipeMoneyText = null;

	private TextView titleText = null;

	// 记录此订单是否保存成功
	Boolean saveSucceeded = true;

	// 订单信息
	com.calvivan.wft.order.OrderQuery orderInfo = null;

	// 保存订单的task
	CollectOrderTask saveOrderTask = null;

	// 订单状态
	String status = null;

	/**
	 * Null means no extra phone was given; saveOrder then sends an empty otherphone value.
	 */
	String otherPhone = null;

	com.calvivan.wft.common.PhoneDialog phoneDialog = null;

	// 监听提交按钮的单击事件
	private View.OnClickListener commitListener = new CollectNewSubmitClickListener(
			this);

	com.calvivan.wft.common.PhoneDialogListener phoneDialogListener = new CollectNewDialogBinder(
			this);

	// 取消已结束的保存订单task
	void cancelFinishedTask() {
		// Acts only on a FINISHED task that was not already cancelled; a running task is left for
		// cancelRunningTask.
		if (saveOrderTask != null && saveOrderTask.getStatus() == AsyncTask.Status.FINISHED
				&& !saveOrderTask.isCancelled()) {
			saveOrderTask.cancel(true);
			saveOrderTask = null;
		}
	}

	// 向服务器保存订单，并记录返回的订单状态
	void saveOrder() {
		// Reset so that a failed response, or one without a status, cannot leave a status from an
		// earlier save.
		status = null;
		Map map = new HashMap();
		map.put("method", "saveorder");
		map.put("memberid", orderInfo.getMobile());
		map.put("productprice", orderInfo.getAmount());
		map.put("orderid", orderInfo.getOrderId());
		map.put("productname", AppUtils.encode(orderInfo.getProductName()));
		map.put("paytype", "4");
		// otherphone is sent on every call, as an empty string when unset, so each request carries
		// the same keys.
		if (otherPhone != null) {
			map.put("otherphone", otherPhone);
		} else {
			map.put("otherphone", "");
		}
		String result = new HttpTextClient(this, map).fetchFromStream();
		JSONArray resultArray = null;
		if (result != null) {
			try {
				resultArray = new JSONArray(result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (resultArray != null) {
			// The last array element's status overwrites earlier ones. Only a null response clears
			// saveSucceeded; a body that cannot be parsed leaves status at the null set above.
			for (int i = 0; i < resultArray.length(); i++) {
				try {
					status = resultArray.getJSONObject(i).getString("status");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return;
		}
		if (result == null) {
			saveSucceeded = false;
		}
	}

	// 取消正在运行的保存订单task
	void cancelRunningTask() {
		if (saveOrderTask != null && saveOrderTask.getStatus() == AsyncTask.Status.RUNNING
				&& !saveOrderTask.isCancelled()) {
			saveOrderTask.cancel(true);
			saveOrderTask = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_new_collect);

		titleText = (TextView) findViewById(R.id.order_hint_title);

		titleText.setText(getString(R.string.tab_home_cash_in));

		confirmButton = (Button) findViewById(R.id.wft_confirm_btn);

		swipeMoneyText = (TextView) findViewById(R.id.wft_swip_money);

		// 监听提交订单按钮的单击事件
		confirmButton.setOnClickListener(commitListener);

	}

}
