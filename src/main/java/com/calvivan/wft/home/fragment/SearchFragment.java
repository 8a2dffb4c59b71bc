/*
 * Order history screen whose fields hold the state that its listener classes read and write:
 * loaded orders grouped by month for an expandable list, and a popup for choosing the order type.
 * SearchRefreshListener.onStartRefreshing fills groupList and childLists through currentGroup and
 * currentChildList, and onRefresh binds them to the list. The chosen order type lives in the
 * shared Constants.selectedIndex, which sets both the title and the request filter.
 * onActivityCreated has to run before any listener fires, since it sets activity, rootView and the
 * popup views they use.
 */
package com.calvivan.wft.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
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
import com.calvivan.wft.common.RefreshableView;
import com.calvivan.wft.common.RefreshListener;
import com.calvivan.wft.config.Constants;
import com.calvivan.wft.order.OrderExpandableAdapter;
import com.calvivan.wft.order.OrderItem;
import com.calvivan.wft.order.OrderSummary;

import java.util.List;
import java.util.Map;

public class  SearchFragment extends Fragment {
	View rootView;
	FragmentActivity activity;
	View popupView;
	ListView popupListView;
	ExpandableListView resultList = null;
	OrderExpandableAdapter resultAdapter = null;
	SearchTask loadTask = null;
	OrderItem currentOrder = null;
	OrderSummary currentGroup = null;
	/**
	 * One OrderSummary per month, kept in the same order as childLists.
	 */
	List groupList = null;
	/**
	 * One list of OrderItem per month, where childLists.get(i) holds the orders of
	 * groupList.get(i).
	 */
	List childLists = null;
	List currentChildList = null;
	RefreshableView refreshView = null;
	Map requestParams = null;
	PopupWindow popupWindow = null;
	RelativeLayout popupBackground = null;
	private RelativeLayout popupTitleLayout = null;
	TextView titleText = null;
	ImageView expandArrow = null;
	View anchorView = null;
	/**
	 * Set false by onStartRefreshing only when neither the server nor the cache gave any text, and
	 * reset to true at the start of each load.
	 */
	Boolean serverReachable = true;
	/**
	 * Adds the month being built, group and child list together, and only when the list has
	 * entries, so that the two lists stay parallel.
	 */
	final void commitGroup() {
		if (currentChildList != null && currentChildList.size() > 0) {
			childLists.add(currentChildList);
			groupList.add(currentGroup);
		}
	}
	/** 请求订单列表，按月份分组 */
	final void loadOrderList() {
		// Runs only the fetch and the grouping; binding the result to the list happens separately
		// in onRefresh.
		refreshListener.onStartRefreshing();
	}
	/** 关闭订单类型窗口 */
	final void closeSpinner() {
		// The dismiss listener never reads its view, so null is passed.
		dismissClickListener.onClick(null);
	}
	/** 展开所有分组，无数据时显示空布局 */
	final void expandAllGroups() {
		for (int i = 0; i < groupList.size(); i++) {
			resultList.expandGroup(i);
		}
		RelativeLayout emptyLayout = (RelativeLayout) rootView.findViewById(R.id.summary_no_rlt);
		// The empty-state layout shows only when no month group was built, for example when the
		// response held no orders.
		if (groupList.size() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.GONE);
		}
	}
	/** 有网络却未拿到数据时提示 */
	final void finishLoading() {
		// Warns only when the device has a network but the load failed, which points at the server
		// rather than the connection.
		if (!serverReachable && AppUtils.isNetworkAvailable(activity)) {
			Toast.makeText(activity, "未能连上服务器，请重试", Toast.LENGTH_SHORT).show();
		}
	}
	final void clearCurrentGroup() {
		currentGroup = null;
	}
	final void clearCurrentChildList() {
		currentChildList = null;
	}
	/**
	 * Each listener keeps a reference back to this fragment and works on its fields directly.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new SearchItemClickListener(this);
	private View.OnClickListener dismissClickListener = new SearchDismissListener(this);
	private View.OnClickListener toggleClickListener = new SearchToggleListener(this);
	private ExpandableListView.OnChildClickListener childClickListener = new SearchChildClickListener(this);
	private RefreshListener refreshListener = new SearchRefreshListener(this);
	TextView hintText = null;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		System.out.println("SearchFragment===onActivityCreated");
		this.rootView = getView();
		this.activity = getActivity();
	    this.titleText= (TextView) rootView.findViewById(R.id.order_hint_title);
	    // The title comes from the shared static selection index, so a new instance of this
	    // fragment shows the type chosen earlier.
	    this.titleText.setText(this.activity.getString(Constants.orderInquiryTitles[Constants.selectedIndex]));
	    this.expandArrow = (ImageView) rootView.findViewById(R.id.title_expand_mark);
		RelativeLayout toggleLink = (RelativeLayout) rootView.findViewById(R.id.order_select_click);
		toggleLink.setOnClickListener(this.toggleClickListener);
		this.resultList = (ExpandableListView) rootView.findViewById(R.id.order_expandable_lv);
		this.resultList.setGroupIndicator(null);
		this.resultList.setOnChildClickListener(this.childClickListener);
		if (this.loadTask != null) {
			this.loadTask = null;
		}
		if (this.loadTask == null) {
			// A fresh task is made for each load, because an AsyncTask instance can be executed
			// only once.
			this.loadTask = new SearchTask(this, this.activity);
			this.loadTask.execute();
		}
		this.refreshView = (RefreshableView) rootView.findViewById(R.id.order_inquiry_refreshview);
		this.refreshView.setRefreshListener(this.refreshListener, 10);
		LayoutInflater inflater = (LayoutInflater) this.activity
		.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
		// A second inflation of the screen layout, not attached to any parent here, which the
		// toggle listener passes as the anchor for showAtLocation.
		this.anchorView = inflater.inflate(R.layout.activity_new_order_inquiry, null);
		this.popupView = inflater.inflate(R.layout.order_style_popwin, null);
		// The popup content has to take focus for the key listener to receive key events.
		this.popupView.setFocusable(true);
		this.popupView.setFocusableInTouchMode(true);
		this.popupView.setOnKeyListener(keyListener);
		this.popupListView = (ListView) popupView.findViewById(R.id.order_style_listview);
		this.popupListView.setOnItemClickListener(this.itemClickListener);
		this.popupBackground = (RelativeLayout) this.popupView.findViewById(R.id.popwin_miss_rlt);
		// Both the translucent background and the title bar of the popup close it.
		this.popupBackground.setOnClickListener(this.dismissClickListener);
		this.popupTitleLayout = (RelativeLayout) this.popupView.findViewById(R.id.pop_dimiss_title_rlt);
		this.popupTitleLayout.setClickable(true);
		this.popupTitleLayout.setOnClickListener(dismissClickListener);
	}
	/**
	 * Field initializers run at construction, so this listener already exists when
	 * onActivityCreated attaches it, even though it is declared further down.
	 */
	private View.OnKeyListener keyListener = new SearchKeyListener(this);
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		System.out.println("SearchFragment===onCreateView");
		return inflater.inflate(R.layout.activity_new_order_inquiry, container,
				false);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		this.rootView = null;
	    this.activity = null;
		this.resultList = null;
		this.resultAdapter = null;
		this.currentOrder = null;
		this.currentGroup = null;
		// Each list is emptied before its reference is dropped.
		if (this.groupList != null) {
			this.groupList.clear();
			this.groupList = null;
		}
		if (this.childLists != null) {
			this.childLists.clear();
			this.childLists = null;
		}
		if (this.currentChildList != null) {
			this.currentChildList.clear();
			this.currentChildList = null;
		}
		this.refreshView = null;
		this.requestParams = null;
		this.popupWindow = null;
		this.popupView = null;
		this.popupListView = null;
		this.popupBackground = null;
		this.popupTitleLayout = null;
		this.titleText = null;
		this.expandArrow = null;
		this.anchorView = null;
		System.gc();
	}
}
