package com.calvivan.wft.phonerecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

import com.calvivan.wft.R;
import com.calvivan.wft.Steps;
import com.valtavel.sdk.SdkSteps;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class PhoneRechargeTest {

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** The home grid's top-up cell. */
	private static Activity openTopUp() throws Exception {
		Activity home = Steps.login();
		GridView grid = (GridView) home.findViewById(R.id.account_gridview);
		grid.performItemClick(grid.getChildAt(4), 4, 4);
		return Host.next(home);
	}

	/** Opens the product list from the recharge screen, picks the item at position and hands it back. */
	private static void pickProduct(Activity recharge, int position) {
		((View) recharge.findViewById(R.id.phone_values_recharge).getParent()).performClick();
		Intent request = shadowOf(recharge).peekNextStartedActivity();
		PhoneValueSelectActivity select = (PhoneValueSelectActivity) Host.next(recharge);
		Steps.waitUntil(() -> select.queryTask == null);
		((ListView) select.findViewById(R.id.phone_select_listview)).performItemClick(null, position, position);
		shadowOf(recharge).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
	}

	/** The phone's address book: one contact, 张三, with one number. */
	public static final class Contacts extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			boolean phones = uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString());
			MatrixCursor cursor = new MatrixCursor(phones ? new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER }
					: new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME });
			cursor.addRow(phones ? new Object[] { "139-0013-9000" } : new Object[] { "7", "张三" });
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void aTypedNumberIsToppedUpThroughTheReader() throws Exception {
		Activity commit = openTopUp();
		assertEquals(PhoneNumberCommitActivity.class, commit.getClass());
		type(commit, R.id.phone_number_get, "13900139000");
		commit.findViewById(R.id.account_register_next).performClick();
		Activity recharge = Host.next(commit);
		assertEquals("139 0013 9000", text(recharge, R.id.phone_number_get));
		type(recharge, R.id.phone_number_check_get, "13900139000");
		pickProduct(recharge, 1);
		assertEquals("全国移动话费50元", text(recharge, R.id.phone_values_recharge));
		assertEquals("49.75", text(recharge, R.id.price_text_values));

		recharge.findViewById(R.id.account_register_next).performClick();
		Steps.waitUntil(() -> shadowOf(recharge).peekNextStartedActivity() != null);
		String reqId = ((PhoneRechargeActivity) recharge).reqId;
		Map<String, String> order = Host.server().order(reqId);
		assertEquals("3", order.get("paytype"));
		assertEquals("13900139000", order.get("ocard"));
		assertEquals("50", order.get("oamt"));
		assertEquals("全国移动话费50元", order.get("productname"));

		Activity result = SdkSteps.pay(recharge);
		assertEquals(PhoneRechargeResultActivity.class, result.getClass());
		assertEquals("49.75", text(result, R.id.order_amt_data));
		assertEquals("1", Host.server().gatewayOrder(reqId).get("paid"));
	}

	@Test
	public void theNumberIsExtractedCheckedAndRetypedAndAProductIsRequired() throws Exception {
		Activity commit = openTopUp();
		String[][] refused = { { "", "请输入手机号" }, { "1390013900", "请输入正确的手机号" }, { "23900139000", "请输入正确的手机号" } };
		for (String[] c : refused) {
			type(commit, R.id.phone_number_get, c[0]);
			commit.findViewById(R.id.account_register_next).performClick();
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(commit).getNextStartedActivity());
		}
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		commit.findViewById(R.id.phone_address_imgeBtn).performClick();
		Intent pick = shadowOf(commit).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(commit).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
		commit.findViewById(R.id.account_register_next).performClick();
		Activity recharge = Host.next(commit);
		assertEquals("13900139000", recharge.getIntent().getStringExtra("buyer_mobile"));

		View select = (View) recharge.findViewById(R.id.phone_values_recharge).getParent();
		select.performClick();
		assertEquals("请确认手机号码", ShadowToast.getTextOfLatestToast());
		type(recharge, R.id.phone_number_check_get, "13900139001");
		select.performClick();
		assertEquals("手机号码不一致，请仔细确认", ShadowToast.getTextOfLatestToast());
		recharge.findViewById(R.id.account_register_next).performClick();
		assertEquals("手机号码不一致，请仔细确认", ShadowToast.getTextOfLatestToast());
		type(recharge, R.id.phone_number_check_get, "139 0013 9000");
		recharge.findViewById(R.id.account_register_next).performClick();
		assertEquals("请选择充值面额", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(recharge).getNextStartedActivity());
	}

	@Test
	public void productsAndAnOrderWithNoAnswerLeaveTheUserOnTheScreen() throws Exception {
		Activity commit = openTopUp();
		type(commit, R.id.phone_number_get, "13900139000");
		commit.findViewById(R.id.account_register_next).performClick();
		PhoneRechargeActivity recharge = (PhoneRechargeActivity) Host.next(commit);
		type(recharge, R.id.phone_number_check_get, "13900139000");
		pickProduct(recharge, 0);
		ShadowConnectivityManager network = shadowOf((ConnectivityManager) recharge.getSystemService(Context.CONNECTIVITY_SERVICE));
		network.setActiveNetworkInfo(null);
		recharge.findViewById(R.id.account_register_next).performClick();
		Steps.waitUntil(() -> recharge.helper == null);
		assertNull(shadowOf(recharge).getNextStartedActivity());

		((View) recharge.findViewById(R.id.phone_values_recharge).getParent()).performClick();
		PhoneValueSelectActivity select = (PhoneValueSelectActivity) Host.next(recharge);
		Steps.waitUntil(() -> select.queryTask == null);
		assertEquals(View.VISIBLE, select.findViewById(R.id.summary_no_rlt).getVisibility());
		assertEquals("未查询到相应的充值产品", text(select, R.id.summary_no_hint));
	}
}
