/*
 * Loads the order history and binds it to the search screen. onStartRefreshing builds the request
 * from the selected order type and fetches the text from the server, or from the cache on failure.
 * It then folds the JSON array into month groups on the fragment. onRefresh shows the network
 * toasts, attaches a new adapter over those lists, expands every group and completes the
 * pull-to-refresh. onRefresh reads groupList, so onStartRefreshing has to have run first.
 */
package com.calvivan.wft.home.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvivan.wft.R;
import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.common.HttpTextClient;
import com.calvivan.wft.common.RefreshListener;
import com.calvivan.wft.config.Constants;
import com.calvivan.wft.order.OrderExpandableAdapter;
import com.calvivan.wft.order.OrderItem;
import com.calvivan.wft.order.OrderSummary;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

final class SearchRefreshListener implements RefreshListener {
	final SearchFragment fragment;
	SearchRefreshListener(SearchFragment fragment) {this.fragment = fragment;}
	@Override
	public final void onRefresh() {
		if (!AppUtils.isNetworkAvailable(fragment.activity)) {
			Toast.makeText(fragment.activity, "请检查网络设置", Toast.LENGTH_SHORT).show();
		} else {
			if (!fragment.serverReachable && AppUtils.isNetworkAvailable(fragment.activity)) {
				Toast.makeText(fragment.activity, "未能连上服务器，请重试",
						Toast.LENGTH_SHORT).show();
			}
		}
		// A new adapter is built on every refresh, over the lists that the last load produced.
		if (fragment.groupList != null && fragment.childLists != null) {
			fragment.resultAdapter = new OrderExpandableAdapter(
					fragment.activity, fragment.groupList, fragment.childLists);
		}

		if (fragment.resultAdapter != null) {
			fragment.resultList.setAdapter(fragment.resultAdapter);
		}

		for (int i = 0; i < fragment.groupList.size(); i++) {
			fragment.resultList.expandGroup(i);
		}

		if (fragment.groupList.size() == 0) {
			RelativeLayout noRlt = (RelativeLayout) fragment.rootView.findViewById(R.id.summary_no_rlt);
			noRlt.setVisibility(View.VISIBLE);
			// With no groups and no network, the empty-state hint is replaced with the network
			// message.
			if (!AppUtils.isNetworkAvailable(fragment.activity)) {
				fragment.hintText = (TextView) fragment.rootView.findViewById(R.id.summary_no_hint);
				fragment.hintText.setText("请检查网络设置");
			}
		} else {
			RelativeLayout noRlt = (RelativeLayout) fragment.rootView.findViewById(R.id.summary_no_rlt);
			noRlt.setVisibility(View.GONE);
		}
		fragment.refreshView.completeRefresh();
	}

	@Override
	public final void onStartRefreshing() {
		// Maps the shared selection index onto a request variant. Indexes 5 and 6 are compared as
		// literals, and any index that matches none of the checks falls back to 2, the request
		// without a filter.
		int orderType = 1;
		fragment.currentGroup = null;
		fragment.currentChildList = null;
		fragment.groupList = new ArrayList();
		fragment.childLists = new ArrayList();
		fragment.serverReachable = true;
		SharedPreferences prefs = fragment.activity.getSharedPreferences(
				"user_message_pref", Context.MODE_PRIVATE);
		String memberId = prefs.getString("memberid", "");

		if (Constants.selectedIndex == Constants.tabIndexAll) {
			orderType = 2;
		} else if (Constants.selectedIndex == Constants.tabIndexUnrepay) {
			orderType = 0;
		} else if (Constants.selectedIndex == Constants.tabIndexRepay) {
			orderType = 1;
		} else if (Constants.selectedIndex == Constants.tabIndexCard2Card) {
			orderType = 3;
		} else if (Constants.selectedIndex == Constants.tabIndexCreditMoney) {
			orderType = 4;
		} else if (Constants.selectedIndex == 5) {
			orderType = 5;
		} else if (Constants.selectedIndex == 6) {
			orderType = 6;
		} else {
			orderType = 2;
		}
		// Every variant sends method and memberid. Variants 0 and 1 add ispay false or true,
		// variants 3, 4, 5 and 6 add paytype 2, 1, 3 and 4 in that order, and variant 2 adds
		// nothing.
		switch (orderType) {
		case 0:
			// 未支付
			fragment.requestParams = new HashMap();
			fragment.requestParams.put("method", "orderlist");
			fragment.requestParams.put("memberid", memberId);
			fragment.requestParams.put("ispay", "false");

			break;

		case 1:
			// 已支付
			fragment.requestParams = new HashMap();
			fragment.requestParams.put("method", "orderlist");
			fragment.requestParams.put("memberid", memberId);
			fragment.requestParams.put("ispay", "true");
			break;

		case 2:
			// 所有订单
			fragment.requestParams = new HashMap();
			fragment.requestParams.put("method", "orderlist");
			fragment.requestParams.put("memberid", memberId);
			break;

		case 3:
			fragment.requestParams = new HashMap();
			fragment.requestParams.put("method", "orderlist");
			fragment.requestParams.put("memberid", memberId);
			fragment.requestParams.put("paytype", "2");
			break;

		case 4:
			fragment.requestParams = new HashMap();
			fragment.requestParams.put("method", "orderlist");
			fragment.requestParams.put("memberid", memberId );
			fragment.requestParams.put("paytype", "1");
			break;

		case 5:
			fragment.requestParams = new HashMap();
			fragment.requestParams.put("method", "orderlist");
			fragment.requestParams.put("memberid", memberId );
			fragment.requestParams.put("paytype", "3");
			break;

		case 6:
			fragment.requestParams = new HashMap();
			fragment.requestParams.put("method", "orderlist");
			fragment.requestParams.put("memberid", memberId );
			fragment.requestParams.put("paytype", "4");
			break;
		default:
			break;
		}

		HttpTextClient httpClient = new HttpTextClient(fragment.activity, fragment.requestParams);
		String strResult = httpClient.fetchFromStream();

		// A successful response overwrites the cached copy; on failure the last cached response is
		// used instead, so the list can show older data.
		if (strResult != null) {
			AppUtils.writeCache(strResult, "WftMINiSearchFragment");
		} else {
			// 从服务器读取失败，缓存文件中读取
			strResult = AppUtils.readCache("WftMINiSearchFragment");
		}

		JSONArray jsonArray = null;
		if (strResult != null) {
			try {
				jsonArray = new JSONArray(strResult);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The first entry opens a group unless its month part is "13". An entry whose date has
		// fewer than three parts leaves strMonth null, which also differs, so the first group can
		// carry a null month.
		String currentYearMonth = "13";
		float monthlySpend = 0.0f, monthlyIncome = 0.0f;

		if (jsonArray != null) {

			// 日期不足三段时沿用上一条订单的月份
			String strMonth = null;
			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					JSONObject orderObj = jsonArray.getJSONObject(i);
					// 从data中取月份
					String[] mon = orderObj.getString("data").split("/");
					if (mon.length > 2) {
						strMonth = mon[1];
					}
					// 不同月需要重新创建OrderSummary对象
					if (!currentYearMonth.equals(strMonth)) {
						if (fragment.currentGroup != null) {
							// The finished group's totals are rounded to two decimals: 3.456
							// becomes round(345.6) = 346, then 3.46.
							fragment.currentGroup.setMonth(currentYearMonth);
							fragment.currentGroup
									.setIncome(String.valueOf((float) Math
											.round(monthlyIncome * 100) / 100));
							fragment.currentGroup
									.setSpend(String.valueOf((float) Math
											.round(monthlySpend * 100) / 100));
						}
						// On the first switch, currentChildList is still null from the reset
						// above, so commitGroup adds nothing.
						fragment.commitGroup();
						fragment.currentGroup = new OrderSummary();
						fragment.currentChildList = new ArrayList<OrderItem>();
						monthlySpend = monthlyIncome = 0.0f;
						currentYearMonth = strMonth;
					}
					fragment.currentOrder = new OrderItem();
					fragment.currentOrder.setOrderId(orderObj
							.getString("orderid"));// 订单号
					fragment.currentOrder.setPaidAmount(orderObj
							.getString("orderAmt"));// 支付金额
					fragment.currentOrder.setPayOrderNo(orderObj
							.getString("payOrdNo"));
					fragment.currentOrder.setNotifyType(orderObj
							.getString("notifyTyp"));
					fragment.currentOrder.setDataText(orderObj.getString("data")); // 订单日期

					fragment.currentOrder.setProductName(orderObj
							.getString("productname")); // 商品名称
					fragment.currentOrder.setProductPrice(orderObj
							.getString("productPrice")); // 商品价格

					fragment.currentOrder.setStatus(orderObj
							.getString("ispay"));
					fragment.currentOrder.setCardAmount(orderObj.getString("oamt"));
					fragment.currentOrder.setBankName(orderObj.getString("obname"));
					fragment.currentOrder.setCardNo(orderObj.getString("ocard"));
					fragment.currentOrder.setFee(orderObj.getString("ofees"));
					fragment.currentOrder.setUserName(orderObj.getString("oname"));
					fragment.currentOrder.setPayType(orderObj
							.getString("paytype")); // 订单类型

					// Orders carrying the fixed product name checked here add to income and all
					// others add to spend; an empty amount adds to neither.
					if (!"".equals(orderObj.getString("orderAmt"))) {
						if ("一般消费商品".equals(orderObj.getString("productname"))) {
							monthlyIncome += Float.valueOf(orderObj.getString("orderAmt"));
						} else {
							monthlySpend += Float.valueOf(orderObj.getString("orderAmt"));
						}
					}
					// The order is added only after all its keys are read, so an entry missing one
					// is dropped by the catch below while the loop goes on. Any month switch that
					// entry caused has already happened.
					fragment.currentChildList.add(fragment.currentOrder);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// 提交最后一个数据
			if (fragment.currentGroup != null) {
				fragment.currentGroup.setMonth(currentYearMonth);
				fragment.currentGroup
						.setIncome(String.valueOf((float) Math
								.round(monthlyIncome * 100) / 100));
				fragment.currentGroup
						.setSpend(String.valueOf((float) Math
								.round(monthlySpend * 100) / 100));

			}
			// Commits the last month; with an empty array no group was opened, so nothing is
			// added.
			fragment.commitGroup();
		} else {
			// Only a null text from both the server and the cache marks the server unreachable;
			// text that fails to parse leaves the flag true.
			if (strResult == null) {
				fragment.serverReachable = false;
			}
		}
	}

}
