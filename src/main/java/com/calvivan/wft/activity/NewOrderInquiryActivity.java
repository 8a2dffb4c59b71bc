/*
 * Lists the member's orders in an expandable list, grouped by the second '/'-separated field of
 * each order's date, with a popup for choosing which orders to show. onCreate starts a load task
 * and hooks up the pull-to-refresh view, both built with this activity. loadOrders sends the
 * request and builds groups and childLists in step: one OrderSummary with a rounded total for each
 * run of equal keys, paired with its list of OrderItem entries. The chosen order type lives in the
 * shared Constants.selectedIndex, which sets both the title and the ispay filter.
 */
package com.calvivan.wft.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvivan.wft.R;
import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.common.HttpTextClient;
import com.calvivan.wft.common.RefreshListener;
import com.calvivan.wft.common.RefreshableView;
import com.calvivan.wft.config.Constants;
import com.calvivan.wft.order.OrderExpandableAdapter;
import com.calvivan.wft.order.OrderItem;
import com.calvivan.wft.order.OrderStyleAdapter;
import com.calvivan.wft.order.OrderSummary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewOrderInquiryActivity extends BaseActivity {
	
	String logTag = NewOrderInquiryActivity.class.getSimpleName();
	
	
	// 订单列表
	ExpandableListView orderExpandableList = null;
	
	// 列表适配器
	OrderExpandableAdapter orderAdapter = null;

	// 列表绑定数据
	List groupList = null;
	List groupListCopy = null;
	
	// 订单查询任务
	NewOrderInquiryLoadTask orderInquiryTask = null;

	// 当前订单及分组
	OrderItem currentOrder = null;
	OrderSummary currentGroup = null;

	// 过去所有刷出的数据
	List groups = null;
	/**
	 * childLists holds one order list for each entry of groups, at the same index. currentGroup
	 * and orders hold the group still being built.
	 */
	List childLists = null;
	List orders = null;

	// 自定义下拉刷新控件
	RefreshableView refreshView = null;
	RelativeLayout emptyLayout = null;

	// 交易刷选条件列表
	Map requestParams = null;
	
	PopupWindow popupWindow = null;
	RelativeLayout popupRoot = null;
	View popupContentView = null;

	private RelativeLayout popupTitleLayout = null;
	
	// 标题栏
	TextView titleText = null;
	ImageView expandArrow = null;

	// 打开窗口点击控件
	private RelativeLayout orderSelectLayout = null;
	
	// 第一级菜单
	ListView styleListView = null;

	// 父窗体
	View anchorView = null;

	// 主控标记
	private Boolean skipNextResume = false;
	
	/**
	 * loadOrders sets this to false only when the request returns null, and checkServerReachable
	 * reads it.
	 */
	Boolean serverReachable = true;
	
	// 创建列表项点击监听
	private AdapterView.OnItemClickListener itemClickListener = new NewOrderInquiryItemClickListener(NewOrderInquiryActivity.this);
	
	// 关闭窗口点击监听
	private View.OnClickListener selectClickListener = new NewOrderInquiryClearClickListener(this);
	
	// 打开窗口点击监听
	private View.OnClickListener styleOpenListener = new NewOrderInquiryToggleClickListener(this);

	// 子项目点击监听
	private ExpandableListView.OnChildClickListener childClickListener = new NewOrderInquiryChildClickListener(this);
	
	// 刷新加载监听
	private RefreshListener refreshListener = new NewOrderInquiryLoadCallback(this);
	
	// 按键监听
	private View.OnKeyListener keyListener = new NewOrderInquiryKeyListener(this);
	
	/** 刷新orderSummary,orderItem列表集合 */
	final void flushPendingGroup() {

		// Appends the group under construction to groups and its orders to childLists. loadOrders
		// creates both together, which keeps the two lists index-aligned. A null value is skipped,
		// so a flush before any group exists adds nothing.
		if (orders != null) {
			childLists.add(orders);
		}

		if (currentGroup != null) {
			groups.add(currentGroup);
		}

	}

	/** 跳转订单详情 */
	static void openOrderDetail(NewOrderInquiryActivity activity, OrderItem order) {
		Intent intent = new Intent(activity, OrderDetailActivity.class);
		// The order travels as a Serializable extra under this key, and OrderDetailActivity reads
		// it back with the same key.
		intent.putExtra("mOrderElementVO", order);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/** 关闭订单类型窗口 */
	static void dismissPopupWindow(NewOrderInquiryActivity activity) {
		// Requires an open popup. The field is nulled so the next showPopupWindow builds a fresh
		// window, and the arrow turns back to pointing down.
		activity.popupWindow.dismiss();
		activity.popupWindow = null;
		activity.expandArrow.setBackgroundResource(R.drawable.expand_arrow_down);
	}

	/** 打开订单类型窗口 */
	static void showPopupWindow(NewOrderInquiryActivity activity) {
		// A new adapter is built on each open and given the current Constants.selectedIndex.
		OrderStyleAdapter styleAdapter = new OrderStyleAdapter(activity, Constants.selectedIndex);
		activity.styleListView.setAdapter(styleAdapter);

		// The popup is full-screen and focusable, so key events reach popupContentView's key
		// listener and taps on the translucent area reach popupRoot's click listener.
		activity.popupWindow = new PopupWindow(activity.popupContentView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		activity.popupWindow.setFocusable(true);

		ColorDrawable background = new ColorDrawable(activity.getResources().getColor(R.color.translucency));
		activity.popupRoot.setBackgroundDrawable(background);

		activity.popupWindow.setOutsideTouchable(false);
		activity.popupWindow.update();
		// anchorView is a separate inflation of this screen's layout and serves only as the anchor
		// for showAtLocation.
		activity.popupWindow.showAtLocation(activity.anchorView, Gravity.CENTER, 0, 0);
		activity.expandArrow.setBackgroundResource(R.drawable.expand_arrow_up);
	}

	/** 有网络却未拿到数据时提示 */
	static void checkServerReachable(NewOrderInquiryActivity activity) {
		// The hint appears only when the last load got no response while the device reports a
		// network.
		if (!activity.serverReachable && AppUtils.isNetworkAvailable(activity)) {
			Toast.makeText(activity.getApplication(), "未能连上服务器，请重试", Toast.LENGTH_SHORT).show();
		}
	}

	/** 展开所有分组，无数据时显示空布局 */
	static void expandAllGroups(NewOrderInquiryActivity activity) {
		// Expands each group index from 0 up to the group count minus one.
		for (int i = 0; i < activity.groups.size(); i++) {
			activity.orderExpandableList.expandGroup(i);
		}

		// The empty layout replaces the list only when no group was built.
		if (activity.groups.size() == 0) {
			activity.emptyLayout.setVisibility(View.VISIBLE);
		} else {
			activity.emptyLayout.setVisibility(View.GONE);
		}
	}

	static void clearCurrentGroup(NewOrderInquiryActivity activity) {
		activity.currentGroup = null;
	}

	static void clearOrders(NewOrderInquiryActivity activity) {
		activity.orders = null;
	}

	/** 请求订单列表，按日期分组并累计每组金额 */
	static void loadOrders(NewOrderInquiryActivity activity) {
		// Reset at the start, so only this request's outcome decides the flag.
		activity.serverReachable = true;

		// This is the member id saved by LoginActivity.saveLoginMessage, or an empty string when
		// none was saved.
		String memberId = activity.getSharedPreferences("user_message_pref", Context.MODE_PRIVATE)
				.getString("memberid", "");

		// 按所选订单类型设置查询条件
		activity.requestParams = new HashMap();
		activity.requestParams.put("method", "orderlist");
		activity.requestParams.put("memberid", memberId);
		// Only these two selections add ispay. Any other selectedIndex sends no ispay field.
		if (Constants.selectedIndex == Constants.tabIndexUnrepay) {
			activity.requestParams.put("ispay", "false");
		} else if (Constants.selectedIndex == Constants.tabIndexRepay) {
			activity.requestParams.put("ispay", "true");
		}

		String result = new HttpTextClient(activity, activity.requestParams).fetchFromStream();

		JSONArray orderArray = null;
		// A reply that is not a JSON array is logged and leaves orderArray null. No groups are
		// built in that case, and serverReachable stays true.
		if (result != null) {
			try {
				orderArray = new JSONArray(result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		String groupKey = null;
		// The first order whose key differs from this starting key opens the first group.
		String currentKey = "13";

		if (orderArray != null) {
			float groupAmount = 0.0F;

			for (int index = 0; index < orderArray.length(); index++) {
				try {
					JSONObject orderJson = orderArray.getJSONObject(index);

					// The key is the second field of the date split on '/', so "a/b/c" gives "b".
					// A date with fewer than three fields keeps the previous order's key, which is
					// null before any order.
					String[] dateParts = orderJson.getString("data").split("/");
					if (dateParts.length > 2) {
						groupKey = dateParts[1];
					}

					// 进入新的分组时结算上一组
					if (!currentKey.equals(groupKey)) {
						// On a key change, the finished group gets its key and rounded total and
						// is flushed, and then a new group, order list and sum start. Grouping
						// follows runs of equal keys, so a key that appears again later forms a
						// separate group.
						if (activity.currentGroup != null) {
							activity.currentGroup.setMonth(currentKey);
							// The total is rounded to two decimals: 12.756 becomes round(1275.6) =
							// 1276, which gives 12.76.
							activity.currentGroup.setIncome(String.valueOf(Math.round(groupAmount * 100.0F) / 100.0F));
						}
						activity.flushPendingGroup();

						activity.currentGroup = new OrderSummary();
						activity.orders = new ArrayList();
						groupAmount = 0.0F;
						currentKey = groupKey;
					}

					// getString throws JSONException on a missing key. The catch then skips this
					// order, so it is neither listed nor summed.
					activity.currentOrder = new OrderItem();
					activity.currentOrder.setOrderId(orderJson.getString("orderid"));
					activity.currentOrder.setPaidAmount(orderJson.getString("orderAmt"));
					activity.currentOrder.setPayOrderNo(orderJson.getString("payOrdNo"));
					activity.currentOrder.setNotifyType(orderJson.getString("notifyTyp"));
					activity.currentOrder.setDataText(orderJson.getString("data"));
					activity.currentOrder.setProductName(orderJson.getString("productname"));
					activity.currentOrder.setProductPrice(orderJson.getString("productPrice"));
					activity.currentOrder.setStatus(orderJson.getString("ispay"));

					// Orders with an empty amount are left out of the group total but still
					// listed.
					if (!"".equals(orderJson.getString("orderAmt"))) {
						groupAmount = Float.valueOf(orderJson.getString("orderAmt")) + groupAmount;
					}

					activity.orders.add(activity.currentOrder);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// 最后一条之后结算当前组
			if (activity.currentGroup != null) {
				// The last group has no key change after it, so it is finished and flushed here.
				activity.currentGroup.setMonth(currentKey);
				activity.currentGroup.setIncome(String.valueOf(Math.round(groupAmount * 100.0F) / 100.0F));
			}
			activity.flushPendingGroup();
			// This point is reached only with a parsed array, meaning a reply came back and
			// serverReachable stays true.
			return;
		}

		if (result == null) {
			activity.serverReachable = false;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_new_order_inquiry);
		
		// Records that onCreate already started a load, so the onResume that follows does not
		// start a second one.
		skipNextResume = true;
		
		//标题栏点击效果
		titleText = (TextView)findViewById(R.id.order_hint_title);
		// The title string is picked by the shared selectedIndex.
		titleText.setText(getString(Constants.orderInquiryTitles[Constants.selectedIndex]));
		expandArrow = (ImageView)findViewById(R.id.title_expand_mark);
		
		orderSelectLayout = (RelativeLayout)findViewById(R.id.order_select_click);
		orderSelectLayout.setOnClickListener(styleOpenListener);
		
		// 空布局
		emptyLayout = (RelativeLayout) findViewById(R.id.summary_no_rlt);
		
		// 刷新控件
		refreshView = (RefreshableView) findViewById(R.id.order_inquiry_refreshview);
		
		// 获取订单分组集合
		groups = new ArrayList();
		
		// 获取订单集合
		childLists = new ArrayList();
		
		// 获取expandableListView
		orderExpandableList = (ExpandableListView) findViewById(R.id.order_expandable_lv);
		
		// 不采用默认的合并关系组菜单 左侧图标
		orderExpandableList.setGroupIndicator(null);
		
		// 设置子项目的监听
		orderExpandableList
				.setOnChildClickListener(childClickListener);
		
		orderInquiryTask = new NewOrderInquiryLoadTask(NewOrderInquiryActivity.this,
				NewOrderInquiryActivity.this);
		
		orderInquiryTask.execute();
		
		// 监听加载数据
		refreshView.setRefreshListener(refreshListener, 0);
		
		// 窗口布局
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		anchorView = layoutInflater.inflate(
				R.layout.activity_new_order_inquiry, null);
		
		popupContentView = layoutInflater.inflate(
				R.layout.order_style_popwin, null);
		
		// 键盘事件监听
		popupContentView.setFocusable(true);
		// Being focusable in touch mode lets the popup content receive key events for keyListener.
		popupContentView.setFocusableInTouchMode(true);
		popupContentView.setOnKeyListener(keyListener);
		
		// 第一级菜单
		styleListView = (ListView) popupContentView
				.findViewById(R.id.order_style_listview);
		styleListView.setOnItemClickListener(itemClickListener);
		
		// 窗口布局
		popupRoot = (RelativeLayout) popupContentView
				.findViewById(R.id.popwin_miss_rlt);
		popupTitleLayout = (RelativeLayout) popupContentView
				.findViewById(R.id.pop_dimiss_title_rlt);
		
		// 关闭窗口
		popupRoot.setOnClickListener(selectClickListener);
		// Clicks on the title area and on the root both go to selectClickListener.
		popupTitleLayout.setClickable(true);
		popupTitleLayout.setOnClickListener(selectClickListener);
	}
	
	protected void onResume() {
		super.onResume();
		
		// On every later resume, such as returning from the detail screen, the old task reference
		// is dropped and a new load runs. The first resume after onCreate only clears the flag.
		if (!skipNextResume) {
			
			if (orderInquiryTask != null) {
				orderInquiryTask = null;
			}
			
			if (orderInquiryTask == null) {
				orderInquiryTask = new NewOrderInquiryLoadTask(
						NewOrderInquiryActivity.this, NewOrderInquiryActivity.this);
				orderInquiryTask.execute();
			}
		} else {
			skipNextResume = false;
		}
	}
	
}
