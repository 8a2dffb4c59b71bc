/*
 * Builds a collect order form with an order number prefilled from Utils.generateOrderNo, amount
 * and name fields, and a button to replace the number. Clicks go to listener classes that receive
 * this activity. saveOrder posts the order in orderInfo to the server through HttpTextClient,
 * records the server's status in status and marks a null response in saveSucceeded. The two cancel
 * helpers clear saveOrderTask depending on whether it has finished or is still running.
 */
package com.calvivan.wft.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvivan.wft.R;
import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.common.HttpTextClient;
import com.calvivan.wft.common.ViewVisibilityWatcher;
import com.valtavel.sdk.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class CollectActivity extends BaseActivity {

	String TAG = "CollectActivity";

	// 保存订单的task
	CollectSubmitTask saveOrderTask = null;

	// 订单号输入框
	EditText orderNumberEdit;

	// 订单金额输入框
	EditText moneyEdit;

	// 订单名称输入框
	EditText orderNameEdit;

	// 换一个订单号按钮
	private Button changeOrderNumberButton;

	// 提交订单按钮
	private Button commitOrderButton;

	// 删除所输金额按钮
	ImageView cancelMoneyImage;

	// 订单信息
	com.calvivan.wft.order.OrderQuery orderInfo = null;

	// 订单状态
	String status = null;

	com.calvivan.wft.common.OrderCommitDialog orderDialog = null;

	String lastOrderNo = null;

	private TextView titleText = null;

	// 记录此订单是否保存成功
	Boolean saveSucceeded = true;

	// 监听提交按钮的单击事件
	private View.OnClickListener commitListener = new CollectClickListener(this);

	com.calvivan.wft.common.OrderCommitListener orderDialogListener = new CollectDialogButtonListener(
			this);

	// 监听删除所输金额的单击事件
	private View.OnClickListener cancelListener = new CollectClearClickListener(
			this);

	// 取消已结束的保存订单task
	void cancelFinishedTask() {
		// Acts only on a task that has reached FINISHED and was not already cancelled; cancelling
		// a finished AsyncTask changes nothing in its work, so the effect is to clear
		// saveOrderTask. A pending or running task is left alone.
		if (saveOrderTask != null && saveOrderTask.getStatus() == AsyncTask.Status.FINISHED
				&& !saveOrderTask.isCancelled()) {
			saveOrderTask.cancel(true);
			saveOrderTask = null;
		}
	}

	// 向服务器保存订单，并记录返回的订单状态
	void saveOrder() {
		// Reset first, so a failed request or a response without any status leaves null, not a
		// value from an earlier save.
		status = null;
		Map map = new HashMap();
		map.put("method", "saveorder");
		map.put("memberid", orderInfo.getMobile());
		map.put("productprice", orderInfo.getAmount());
		map.put("orderid", orderInfo.getOrderId());
		map.put("productname", AppUtils.encode(orderInfo.getProductName()));
		map.put("paytype", "4");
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
			// Each element's status overwrites the one before, so the last wins:
			// [{"status":"a"},{"status":"b"}] leaves b. An element without status only prints a
			// trace and keeps the earlier value.
			for (int i = 0; i < resultArray.length(); i++) {
				try {
					status = resultArray.getJSONObject(i).getString("status");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Any parsed array returns here, even an empty one, and saveSucceeded stays unchanged.
			return;
		}
		// Only a null response sets saveSucceeded to false; a non-null body that is not a JSON
		// array leaves it as it was, with status still null.
		if (result == null) {
			saveSucceeded = false;
		}
	}

	// 取消正在运行的保存订单task
	void cancelRunningTask() {
		// Counterpart of cancelFinishedTask for a task in the RUNNING state; cancel(true) may
		// interrupt the worker thread, and the reference is then cleared.
		if (saveOrderTask != null && saveOrderTask.getStatus() == AsyncTask.Status.RUNNING
				&& !saveOrderTask.isCancelled()) {
			saveOrderTask.cancel(true);
			saveOrderTask = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_collect);

		titleText = (TextView) findViewById(R.id.order_hint_title);

		orderNumberEdit = (EditText) findViewById(R.id.product_order_number_edit);
		moneyEdit = (EditText) findViewById(R.id.product_order_hint_money_edit);
		orderNameEdit = (EditText) findViewById(R.id.product_order_name_edit);
		changeOrderNumberButton = (Button) findViewById(R.id.change_order_number_btn);
		commitOrderButton = (Button) findViewById(R.id.order_commit_btn);
		cancelMoneyImage = (ImageView) findViewById(R.id.order_money_cancle);

		// 根据金额输入框的内容显示或隐藏cancelMoneyImage
		moneyEdit
				.addTextChangedListener(new ViewVisibilityWatcher(
						cancelMoneyImage));

		cancelMoneyImage.setOnClickListener(cancelListener);

		titleText.setText(getString(R.string.new_order_title));

		// 生成订单号并填入orderNumberEdit
		orderNumberEdit.setText(Utils.generateOrderNo());

		// 监听提交订单按钮的单击事件
		commitOrderButton.setOnClickListener(commitListener);

		changeOrderNumberButton.setOnClickListener(new CollectFillClickListener(
				this));

	}



	@Override
	protected void onResume() {
		super.onResume();

	}

}
