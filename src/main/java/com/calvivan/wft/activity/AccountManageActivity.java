/*
 * Shows the account home screen: a grid of feature tiles built from drawable and string resources,
 * the member id from AppUtils, and a background load task that restarts on every resume. Tile
 * clicks go to AccountManageItemClickListener. It is built with this activity, so it can call the
 * package-private open and show helpers, which start another screen with a slide transition or
 * show a toast. The back key must be pressed twice within a set interval before the activity
 * finishes.
 */
package com.calvivan.wft.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.calvivan.wft.R;
import com.calvivan.wft.common.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class AccountManageActivity extends BaseActivity {

	private GridView accountGridView = null;
	private TextView memberIdText;

	// GridView 各项的位置
	private final int ITEM_INQUIRY = 0;
	private final int ITEM_RECHARGE = 1;
	private final int ITEM_CARD2CARD = 2;
	private final int ITEM_CHECK_RECORD = 3;
	private final int ITEM_PHONE_RECHARGE = 4;
	private final int ITEM_WITHDRAWAL = 5;
	private final int ITEM_SET_PWD = 6;
	private final int ITEM_HELP = 7;

	TextView balanceText;

	// 连续按两次返回键之间的间隔时间
	private final int DOUBLE_BACK_INTERVAL_MS = 2000;

	// 刷新间隔
	final int REFRESH_INTERVAL_MS = 3000;

	// 上次按下返回键的时间
	private long lastBackPressTime = 0;

	long lastRefreshTime = 0;

	/**
	 * Holds the AccountManageLoadTask started in onResume; clearLoadTask drops this reference
	 * without cancelling the task.
	 */
	AccountManageLoadTask loadTask = null;

	/**
	 * Built when the field is initialised, with this activity as its target, and attached to the
	 * grid at the end of onCreate.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AccountManageItemClickListener(
			this);

	// 打开收款页面
	void openCollect() {
		startActivity(new Intent(this, CollectNewActivity.class));
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	// 提示功能尚未开放
	void showComingSoon() {
		// All four not-yet-available helpers show the same short toast text; only the tile that
		// leads to each one differs.
		Toast.makeText(this, "\u656c\u8bf7\u671f\u5f85\uff0c\u8fd1\u671f\u66f4\u65b0", Toast.LENGTH_SHORT).show();
	}

	// 提示功能尚未开放
	void showNotYetAvailable() {
		Toast.makeText(this, "\u656c\u8bf7\u671f\u5f85\uff0c\u8fd1\u671f\u66f4\u65b0", Toast.LENGTH_SHORT).show();
	}

	// 提示功能尚未开放
	void showFeaturePending() {
		Toast.makeText(this, "\u656c\u8bf7\u671f\u5f85\uff0c\u8fd1\u671f\u66f4\u65b0", Toast.LENGTH_SHORT).show();
	}

	// 打开订单查询页面
	void openOrderInquiry() {
		startActivity(new Intent(this, NewOrderInquiryActivity.class));
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	// 打开结算汇总页面
	void openSettleSummary() {
		startActivity(new Intent(this, SettleSummaryActivity.class));
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	// 提示功能尚未开放
	void showUpcomingFeature() {
		Toast.makeText(this, "\u656c\u8bf7\u671f\u5f85\uff0c\u8fd1\u671f\u66f4\u65b0", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Only resets the reference; a task that is still running keeps going, and the next onResume
	 * starts a new one either way.
	 */
	void clearLoadTask() {
		loadTask = null;
	}

	/**
	 * 重写此方法以避免用户不小心关闭软件，体验不好
	 */
	@Override
	public void onBackPressed() {
		// 判断上次按下的时间与本次按下的时间是否在规定之内，若超过则不做任何反应，并提示
		if (System.currentTimeMillis() - lastBackPressTime > DOUBLE_BACK_INTERVAL_MS) {
			// Replaces BaseActivity's back handling without calling super, so no slide animation
			// runs. Because lastBackPressTime starts at 0, the first press always shows the
			// centred hint. For example, a press at 10000 ms followed by one at 11500 ms (a gap of
			// 1500, not over 2000) finishes the activity, while a second press at 12500 ms shows
			// the hint again and restarts the window.
			Toast toast = Toast.makeText(AccountManageActivity.this,
					"\u518d\u6309\u4e00\u6b21\u9000\u51fa\u7a0b\u5e8f",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			// Stamped after the hint is shown, so the window is measured from this press.
			lastBackPressTime = System.currentTimeMillis();
		} else {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_account_manage);

		// 得到 accountGridView 实例
		accountGridView = (GridView) findViewById(R.id.account_gridview);

		// 填充用户信息布局
		memberIdText = (TextView) findViewById(R.id.user_member_id);

		// The member id is set only here, once per creation, and is not refreshed on resume.
		memberIdText.setText(AppUtils.getMemberId(AccountManageActivity.this));

		// 新建List
		ArrayList<HashMap<String, Object>> accountManageList = new ArrayList<HashMap<String, Object>>();

		// 加入
		for (int i = 1; i < 10; i++) {

			// The loop runs i = 1..9 and makes nine maps; i = 9 matches no ITEM_ constant, so the
			// ninth cell gets an empty map and the adapter binds nothing to it.
			HashMap<String, Object> map = new HashMap<String, Object>();
			// Each test adds 1 to the ITEM_ value because i starts at 1; for example, i = 8 fills
			// position 7 (ITEM_HELP) with the help icon and R.string.gridview9.
			if (i == ITEM_INQUIRY + 1) {
				map.put("ItemImage", R.drawable.inquiry);
				map.put("ItemText", getResources().getString(R.string.gridview1));
			}
			if (i == ITEM_RECHARGE + 1) {
				map.put("ItemImage",R.drawable.recharger);
				map.put("ItemText", getResources().getString(R.string.gridview2));
			}
			if (i == ITEM_CARD2CARD + 1) {
				map.put("ItemImage",R.drawable.card2card);
				map.put("ItemText", getResources().getString(R.string.gridview3));
			}
			if (i == ITEM_CHECK_RECORD + 1) {
				map.put("ItemImage", R.drawable.checkrecord);
				map.put("ItemText", getResources().getString(R.string.gridview4));
			}
			if (i == ITEM_PHONE_RECHARGE + 1) {
				map.put("ItemImage", R.drawable.phone_recharge);
				map.put("ItemText", getResources().getString(R.string.gridview5));
			}
			if (i == ITEM_WITHDRAWAL + 1) {
				map.put("ItemImage", R.drawable.withdrawal);
				map.put("ItemText", getResources().getString(R.string.gridview6));
			}
			if (i == ITEM_SET_PWD + 1) {
				map.put("ItemImage", R.drawable.setpwd);
				map.put("ItemText", getResources().getString(R.string.gridview7));
			}
			if (i == ITEM_HELP + 1) {
				map.put("ItemImage", R.drawable.use_help);
				map.put("ItemText", getResources().getString(R.string.gridview9));
			}
			// Every map is added, empty ones included, so the list index always equals i - 1, the
			// grid position the ITEM_ constants use.
			accountManageList.add(map);
		}

		// 建立适配器
		SimpleAdapter accountsSimpleAdapter = new SimpleAdapter(this,
				accountManageList, R.layout.wft_account_gird_item, new String[] {
						"ItemImage", "ItemText" }, new int[] {
						R.id.account_gird_item_image, R.id.account_gird_item_text });

		// 为GridView填充内容
		accountGridView.setAdapter(accountsSimpleAdapter);

		// 为GridView设置单击监听器
		accountGridView.setOnItemClickListener(itemClickListener);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Any earlier reference is dropped first, so each resume, including the first one after
		// onCreate, starts a new AccountManageLoadTask; an older task is not cancelled here.
		if (loadTask != null) {
			loadTask = null;
		}
		if (loadTask == null) {
			loadTask = new AccountManageLoadTask(this);
			loadTask.execute();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
