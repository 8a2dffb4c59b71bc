/*
 * Home screen of the app: it shows the member id, fills a grid of function tiles, and hands clicks
 * on the grid and on the user-info row to HomeItemClickListener and HomeClickListener. Each time
 * the fragment resumes it starts a fresh BalanceLoadTask. The static helpers take the fragment as
 * an argument and start a screen with a right-push transition, show a toast, or drop the load
 * task. Those that start screens or show toasts read fragment.activity, so onActivityCreated must
 * have run before they are called.
 */
package com.calvivan.wft.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.calvivan.wft.R;
import com.calvivan.wft.activity.CollectNewActivity;
import com.calvivan.wft.activity.SettleSummaryActivity;
import com.calvivan.wft.card.CardDbAdapter;
import com.calvivan.wft.card2card.Card2CardFirstActivity;
import com.calvivan.wft.card2card.Card2CardZeroActivity;
import com.calvivan.wft.cardrepayment.CardRepayZeroActivity;
import com.calvivan.wft.cardrepayment.CardRepaymentActivity;
import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.config.Constants;
import com.calvivan.wft.phonerecharge.PhoneNumberCommitActivity;
import com.calvivan.wft.setting.fragment.AccountMessageActivity;
import com.calvivan.wft.setting.fragment.UserHelpActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeFragment extends Fragment {

	/**
	 * Set from getView in onActivityCreated; null before that.
	 */
	private View rootView;

	TextView balanceView;

	CardDbAdapter cardDb;
	/**
	 * Cached in onActivityCreated and used by the static helpers that start screens or show toasts
	 * as the Context for intents and toasts.
	 */
	FragmentActivity activity;

	private RelativeLayout userMessageLayout = null; // 用户信息模块

	private TextView memberIdView;
	private GridView accountGrid = null;
	/**
	 * Values 0 to 7 equal the grid positions of the tiles built below for i = 1 to 8, in the same
	 * order.
	 */
	private final int itemInquiry = 0x00;//余额查询
	private final int itemRecharge = 0x01;//账户充值
	private final int itemCard2Card = 0x02;//卡到卡
	private final int itemCheckRecord = 0x03;//查询用户交易记录
	private final int itemPhoneRecharge = 0x04;//手机充值
	private final int itemWithdrawal = 0x05;//提现
	private final int itemSetPwd = 0x06;//设置支付密码
	private final int itemUseHelp = 0x07;//使用帮助

	 /** 刷新时间间隔(毫秒) */
	 final int refreshIntervalMs = 3000;
	/** 加载任务 */
	BalanceLoadTask loadTask;
	 /** 上次载入数据的时间 */
	 long lastLoadTime = 0;

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.activity = getActivity();
		// getView is non-null here because onActivityCreated runs after onCreateView has returned
		// the inflated layout.
		this.rootView = getView();
		userMessageLayout = (RelativeLayout) rootView.findViewById(R.id.user_message_rlt);
		userMessageLayout.setOnClickListener(this.userMessageClickListener);
		// 设置并填充GridView,并添加点击事件
		this.accountGrid = (GridView) this.rootView.findViewById(R.id.account_gridview);
		this.memberIdView = (TextView) this.rootView.findViewById(R.id.user_member_id);
        memberIdView.setText(AppUtils.formatMemberId(AppUtils.getMemberId(activity)));


		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		// The loop runs for i = 1 to 9 and always adds a map, so the list has nine entries; i = 9
		// matches no branch, which leaves the entry at position 8 without ItemImage or ItemText.
		for (int i = 1; i < 10; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			if (i == 1) {
				map.put("ItemImage", R.drawable.inquiry);
				map.put("ItemText", getResources().getString(R.string.gridview1));
			}
			if (i == 2) {
				map.put("ItemImage", R.drawable.recharger);
				map.put("ItemText", getResources().getString(R.string.gridview2));
			}
			if (i == 3) {
				map.put("ItemImage", R.drawable.card2card);
				map.put("ItemText", getResources().getString(R.string.gridview3));
			}
			if (i == 4) {
				map.put("ItemImage", R.drawable.checkrecord);
				map.put("ItemText", getResources().getString(R.string.gridview4));
			}
			if (i == 5) {
				map.put("ItemImage", R.drawable.phone_recharge);
				map.put("ItemText", getResources().getString(R.string.gridview5));
			}
			if (i == 6) {
				map.put("ItemImage", R.drawable.withdrawal);
				map.put("ItemText", getResources().getString(R.string.gridview6));
			}
			if (i == 7) {
				map.put("ItemImage", R.drawable.setpwd);
				map.put("ItemText", getResources().getString(R.string.gridview7));
			}
			if (i == 8) {
				map.put("ItemImage", R.drawable.use_help);
				// This tile takes its text from gridview9; no tile uses gridview8.
				map.put("ItemText", getResources().getString(R.string.gridview9));
			}
			list.add(map);
		}

		// SimpleAdapter pairs keys and view ids by array order: ItemImage goes to the image view
		// and ItemText to the text view.
		SimpleAdapter adapter = new SimpleAdapter(this.activity, list, R.layout.wft_account_gird_item, new String[] {
				"ItemImage", "ItemText" }, new int[] { R.id.account_gird_item_image, R.id.account_gird_item_text });
		this.accountGrid.setAdapter(adapter);
		// Taps on the grid report positions 0 to 8, matching the nine entries of the list above.
		this.accountGrid.setOnItemClickListener(this.gridItemClickListener);
	}

	/**
	 * 加载时使用的内容视图
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.activity_account_manage, container, false);
	}

	/**
     * 每次回到页面时重新启动加载任务
     */
	@Override
	public void onResume() {
		super.onResume();
		// Setting the field to null only drops the reference and does not stop a task already
		// running; afterwards loadTask is always null, so every resume creates and executes a new
		// task.
		if (loadTask != null) {
			loadTask = null;
		}
		if (loadTask == null) {
			loadTask = new BalanceLoadTask(this);
			loadTask.execute();
		}
	}

	// 以下方法供点击事件和加载任务调用: 页面跳转及状态重置
	static void openCollectNew(final HomeFragment fragment) {
		// Each open helper follows this pattern: an explicit intent to one activity class, then
		// push_right_in and push_right_out to slide the new screen in.
		Intent intent = new Intent(fragment.activity, CollectNewActivity.class);
		fragment.activity.startActivity(intent);
		fragment.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	static void openCard2CardFirst(final HomeFragment fragment) {
		Intent intent = new Intent(fragment.activity, Card2CardFirstActivity.class);
		fragment.activity.startActivity(intent);
		fragment.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	static void openCard2CardZero(final HomeFragment fragment) {
		Intent intent = new Intent(fragment.activity, Card2CardZeroActivity.class);
		fragment.activity.startActivity(intent);
		fragment.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	static void openCardRepayment(final HomeFragment fragment) {
		Intent intent = new Intent(fragment.activity, CardRepaymentActivity.class);
		fragment.activity.startActivity(intent);
		fragment.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	static void openCardRepayZero(final HomeFragment fragment) {
		Intent intent = new Intent(fragment.activity, CardRepayZeroActivity.class);
		fragment.activity.startActivity(intent);
		fragment.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	static void openPhoneNumberCommit(final HomeFragment fragment) {
		Intent intent = new Intent(fragment.activity, PhoneNumberCommitActivity.class);
		fragment.activity.startActivity(intent);
		fragment.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	static void showNavigationHint(final HomeFragment fragment) {
		// The toast shows a fixed text and starts no screen.
		Toast.makeText(fragment.activity, "迁移到导航条中间部分", Toast.LENGTH_SHORT).show();
	}

	static void openSettleSummary(final HomeFragment fragment) {
		Intent intent = new Intent(fragment.activity, SettleSummaryActivity.class);
		fragment.activity.startActivity(intent);
		fragment.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	static void openUserHelp(final HomeFragment fragment) {
		Intent intent = new Intent(fragment.activity, UserHelpActivity.class);
		fragment.activity.startActivity(intent);
		fragment.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	static void openAccountMessage(final HomeFragment fragment) {
		Intent intent = new Intent(fragment.activity, AccountMessageActivity.class);
		// Sends Constants.balance as it is when the row is clicked, under the key
		// "usable_balance".
		intent.putExtra("usable_balance", Constants.balance);
		fragment.activity.startActivity(intent);
		fragment.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	static void clearLoadTask(final HomeFragment fragment) {
		// Only clears the reference; the task itself keeps running, and onResume creates a new one
		// regardless.
		fragment.loadTask = null;
	}

	// grid view item点击事件
	private AdapterView.OnItemClickListener gridItemClickListener = new HomeItemClickListener(this);
	// 用户信息条目点击事件
	private View.OnClickListener userMessageClickListener = new HomeClickListener(this);

}
