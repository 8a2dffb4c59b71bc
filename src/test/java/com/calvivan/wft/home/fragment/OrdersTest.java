/*
 * Tests the orders tab, SearchFragment, and the older NewOrderInquiryActivity against the server's
 * seed orders. Orders are grouped by month with income and spend totals, and each popup filter
 * must list exactly the server's matching ids. A pull on the list reloads it, and a tapped child
 * row opens a detail screen whose rows depend on the kind of order. A cached JSON answer read
 * offline shows that orders missing a field are dropped while month groups stay matched to their
 * children. Shown and expected ids are compared as sorted sets, so row order never affects the
 * result.
 */
package com.calvivan.wft.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import com.calvivan.wft.R;
import com.calvivan.wft.Steps;
import com.calvivan.wft.activity.NewOrderInquiryActivity;
import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.common.HttpTextClient;
import com.calvivan.wft.config.Constants;
import com.calvivan.wft.home.fragmentactivity.HomeFragmentActivity;
import com.calvivan.wft.order.OrderItem;
import com.calvivan.wft.order.OrderSummary;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

	@Before
	public void allOrders() {
		// The popup choice is held in this static field, and 0 is the unfiltered list. Setting it
		// before each test keeps one test from starting on another's filter.
		Constants.selectedIndex = 0;
	}

	@Test
	public void searchTabListsTheOrdersByMonthAndATappedOneOpensItsDetail() throws Exception {
		Activity home = Steps.login();
		SearchFragment search = openTab(home);

		// seed: June 2014 an unpaid order; May a 120.00 receipt (income) and a 49.75 top-up (spend);
		// April a paid 302.00 transfer and an unpaid repayment
		int[] june = find(search, "201406011500009876"), may = find(search, "201405121020304567");
		int[] april = find(search, "201404081130005555");
		// Both April orders land in the same group.
		assertEquals(april[0], find(search, "201404200800006666")[0]);
		// Only the month of June's group is checked, not its totals.
		assertEquals("06", month(search, june[0]).substring(0, 2));
		// In May, 120.00 counts as income and 49.75 as spend, printed as doubles.
		assertEquals("05 120.0 49.75", month(search, may[0]));
		// In April the paid 302.00 transfer is spend, and the unpaid repayment adds to neither
		// side.
		assertEquals("04 0.0 302.0", month(search, april[0]));
		// May's group is already open when the tab arrives.
		assertTrue(search.resultList.isGroupExpanded(may[0]));
		assertEquals(View.GONE, search.rootView.findViewById(R.id.summary_no_rlt).getVisibility());

		tapChild(search.resultList, find(search, "201405150930001234"));
		Activity detail = Host.next(home);
		// The joined screen text also serves as the failure message, so a failed check prints what
		// was shown.
		String shown = Host.texts(detail);
		// A phone top-up detail shows it as paid with its pay order number, and it hides the bank
		// row.
		assertTrue(shown, shown.contains("充值手机号码：") && shown.contains("已支付") && shown.contains("P2014051509310002"));
		assertEquals(View.GONE, detail.findViewById(R.id.order_bank_name_rlt).getVisibility());

		tapChild(search.resultList, april);
		detail = Host.next(home);
		shown = Host.texts(detail);
		// The transfer detail shows bank and payee, with the 2.00 fee on a line of its own.
		assertTrue(shown, shown.contains("中国工商银行") && shown.contains("李四") && shown.contains("\n2.00\n"));

		tapChild(search.resultList, june);
		detail = Host.next(home);
		assertTrue(Host.texts(detail).contains("未支付"));
		// An unpaid order hides its pay order number and amount rows.
		assertEquals(View.GONE, detail.findViewById(R.id.pay_order_number_rlt).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.order_amt_rlt).getVisibility());
	}

	@Test
	public void eachFilterListsItsOrdersAndPullingReloads() throws Exception {
		Activity home = Steps.login();
		SearchFragment search = openTab(home);
		// Each row is the server field and value the filter at that popup position must match, and
		// the empty row is the unfiltered list. Position i therefore lines up with
		// orderInquiryTitles[i].
		String[][] filters = { {}, { "ispay", "0" }, { "ispay", "1" }, { "paytype", "2" }, { "paytype", "1" },
				{ "paytype", "3" }, { "paytype", "4" } };
		for (int i = 0; i < filters.length; i++) {
			search.rootView.findViewById(R.id.order_select_click).performClick();
			assertNotNull(search.popupWindow);
			// The popup's rows exist only after the looper lays them out, which getChildAt(i)
			// needs.
			ShadowLooper.idleMainLooper();
			search.popupListView.performItemClick(search.popupListView.getChildAt(i), i, i);
			// The click starts a reload, and by the time loadTask is null again the popup has been
			// closed.
			Steps.waitUntil(() -> search.loadTask == null);
			assertNull(search.popupWindow);
			assertEquals(home.getString(Constants.orderInquiryTitles[i]), search.titleText.getText().toString());
			assertEquals("filter " + i, orders(filters[i]), listed(search.resultList));
		}

		// Back to index 0, so the reload after the pull lists every order, including the new one.
		Constants.selectedIndex = 0;
		// A 9 followed by nanoTime gives an id that is unlikely to match any order already on the
		// server.
		String fresh = "9" + System.nanoTime();
		Map<String, String> order = new HashMap<>(Map.of("method", "saveorder", "memberid", Steps.MOBILE,
				"orderid", fresh, "productprice", "12.50", "productname", "test", "paytype", "4"));
		// The order is saved on the server directly, so the list lacks it until a reload: absent
		// before the pull, present after.
		assertTrue(new HttpTextClient(home, order).fetchFromStream().contains("ok"));
		assertFalse(listed(search.resultList).contains(fresh));
		pull(search.resultList);
		Steps.waitUntil(() -> listed(search.resultList).contains(fresh));
	}

	@Test
	public void noOrdersShowsTheEmptyView() {
		HomeFragmentActivity home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
		SearchFragment search = openTab(home);
		// No login happened, so there are no orders and the empty view shows.
		assertEquals(0, search.groupList.size());
		assertEquals(View.VISIBLE, search.rootView.findViewById(R.id.summary_no_rlt).getVisibility());
	}

	@Test
	public void ordersMissingAFieldAreLeftOutAndTheMonthsStayInStep() throws Exception {
		// offline the tab lists the cached answer: June A, May B, April C and D; B and D lack "ofees"
		JSONArray cached = new JSONArray();
		// Every order gets the same twelve keys set empty, then its id and a slash-format date in
		// which only the month differs.
		for (String[] o : new String[][] { { "A", "06" }, { "B", "05" }, { "C", "04" }, { "D", "04" } }) {
			JSONObject order = new JSONObject();
			for (String k : new String[] { "orderAmt", "payOrdNo", "notifyTyp", "productname", "productPrice", "ispay",
					"oamt", "obname", "ocard", "ofees", "oname", "paytype" }) {
				order.put(k, "");
			}
			cached.put(order.put("orderid", o[0]).put("data", "2014/" + o[1] + "/01 10:00:00"));
		}
		cached.getJSONObject(1).remove("ofees");
		cached.getJSONObject(3).remove("ofees");
		AppUtils.writeCache(cached.toString(), "WftMINiSearchFragment");
		ActivityController<HomeFragmentActivity> home = Robolectric.buildActivity(HomeFragmentActivity.class);
		// The network is cut on the controller's activity before setup, so the tab's first load
		// already runs offline and lists the cached answer.
		shadowOf((ConnectivityManager) home.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		SearchFragment search = openTab(home.setup().get());
		assertEquals(new TreeSet<>(List.of("A", "C")), listed(search.resultList));
		// C sits in an "04" group even though B was dropped before it, so each group's month still
		// matches its children.
		assertEquals("04", ((OrderSummary) search.groupList.get(find(search, "C")[0])).getMonth());
	}

	@Test
	public void theOlderOrderScreenListsNoOrdersBeforeALogin() throws Exception {
		Host.server();
		NewOrderInquiryActivity screen = Robolectric.buildActivity(NewOrderInquiryActivity.class).setup().get();
		ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.order_expandable_lv);
		// Waiting for an adapter to be set means waiting for the first load's answer.
		Steps.waitUntil(() -> list.getExpandableListAdapter() != null);
		assertTrue(listed(list).isEmpty());
	}

	@Test
	public void theOlderOrderScreenListsFiltersAndOpensOrders() throws Exception {
		Steps.login();
		NewOrderInquiryActivity screen = Robolectric.buildActivity(NewOrderInquiryActivity.class).setup().get();
		ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.order_expandable_lv);
		Steps.waitUntil(() -> list.getExpandableListAdapter() != null);
		assertEquals(orders(), listed(list));

		screen.findViewById(R.id.order_select_click).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The popup content's background is the translucency colour.
		assertEquals(screen.getResources().getColor(R.color.translucency),
				((ColorDrawable) popup.getContentView().getBackground()).getColor());
		ShadowLooper.idleMainLooper();
		ListView kinds = (ListView) popup.getContentView().findViewById(R.id.order_style_listview);
		ExpandableListAdapter all = list.getExpandableListAdapter();
		// Position 1 is the unpaid filter, matching ispay 0.
		kinds.performItemClick(kinds.getChildAt(1), 1, 1);
		// A reload sets a new adapter, so a changed reference marks the filtered list's arrival.
		Steps.waitUntil(() -> list.getExpandableListAdapter() != all);
		assertEquals(orders("ispay", "0"), listed(list));
		assertFalse(popup.isShowing());

		// new int[2] is group 0, child 0, the first unpaid order.
		tapChild(list, new int[2]);
		assertTrue(Host.texts(Host.next(screen)).contains("未支付"));
	}

	static SearchFragment openTab(Activity home) {
		((ViewGroup) home.findViewById(R.id.indicator)).getChildAt(1).performClick();
		// fragments[1] is the static slot for the indicator's second tab.
		SearchFragment search = (SearchFragment) HomeFragmentActivity.fragments[1];
		Steps.waitUntil(() -> search.loadTask == null);
		// After the load task ends, the looper runs once more so the list is laid out before rows
		// are read.
		ShadowLooper.idleMainLooper();
		return search;
	}

	/** A month's group as "month income spend". */
	private static String month(SearchFragment search, int g) {
		OrderSummary summary = (OrderSummary) search.groupList.get(g);
		return summary.getMonth() + " " + summary.getIncome() + " " + summary.getSpend();
	}

	/** The group and child index of a listed order. */
	private static int[] find(SearchFragment search, String orderId) {
		for (int g = 0; g < search.childLists.size(); g++) {
			// childLists and groupList share their index: group g's orders are childLists.get(g).
			List rows = (List) search.childLists.get(g);
			for (int c = 0; c < rows.size(); c++) {
				if (orderId.equals(((OrderItem) rows.get(c)).getOrderId())) {
					return new int[] { g, c };
				}
			}
		}
		// Failing here names the missing id rather than letting a later index error hide it.
		throw new AssertionError(orderId + " not listed");
	}

	/** The ids of the seed merchant's orders on the server, all or those with the given key and value. */
	private static TreeSet<String> orders(String... filter) throws Exception {
		TreeSet<String> ids = new TreeSet<>();
		for (Map<String, String> o : Host.server().orders(Steps.MOBILE)) {
			// filter is either empty or a key and value pair, and filter[1] is compared with that
			// key's value in each order.
			if (filter.length == 0 || filter[1].equals(o.get(filter[0]))) {
				ids.add(o.get("orderid"));
			}
		}
		return ids;
	}

	/** The ids of the orders the list shows. */
	private static TreeSet<String> listed(ExpandableListView list) {
		TreeSet<String> ids = new TreeSet<>();
		ExpandableListAdapter shown = list.getExpandableListAdapter();
		for (int g = 0; g < shown.getGroupCount(); g++) {
			for (int c = 0; c < shown.getChildrenCount(g); c++) {
				ids.add(((OrderItem) shown.getChild(g, c)).getOrderId());
			}
		}
		return ids;
	}

	/** A tap on a child row (group, child) of an expanded group. */
	public static void tapChild(ExpandableListView list, int[] at) {
		// Flat positions count group headers as well as the children of open groups. With group 0
		// open and holding three children, child (1, 0) is flat 5: header 0, children 1 to 3,
		// header 1 at 4. Subtracting the first visible position turns that into the on-screen row
		// index.
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(at[0], at[1]));
		list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, at[1]);
	}

	/** A finger drags the list down from its top and lets go. */
	public static void pull(View list) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// The first move lands 690 pixels below the press, far past any touch slop. Rising times
		// keep the events one continuous drag before the lift.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 700, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 710, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, 710, 0));
	}
}
