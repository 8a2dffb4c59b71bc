/*
 * Drives the phone top-up flow under Robolectric: home grid, number screen, recharge screen,
 * product list and payment result. Each helper opens one screen and returns it, so the next helper
 * starts where it stopped. pickProduct hands the list's result back by hand with receiveResult.
 * The first test follows a paid top-up and reads the order the local server recorded; the second
 * walks the number and product checks, a contact pick and a request with no network.
 */
package com.calvivan.wft.phonerecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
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
		// Cell index 4 of the home grid is the top-up entry; Host.next returns the screen that tap
		// started.
		Steps.tapCell(home, 4);
		return Host.next(home);
	}

	/** A number typed on the first top-up screen and next pressed: the recharge screen. */
	private static PhoneRechargeActivity openRecharge(String number) throws Exception {
		Activity commit = openTopUp();
		type(commit, R.id.phone_number_get, number);
		commit.findViewById(R.id.account_register_next).performClick();
		return (PhoneRechargeActivity) Host.next(commit);
	}

	/** Opens the product list from the recharge screen, picks the item at position (none when -1). */
	private static PhoneValueSelectActivity pickProduct(Activity recharge, int position) {
		((View) recharge.findViewById(R.id.phone_values_recharge).getParent()).performClick();
		// The request intent is peeked, not consumed, before Host.next so it can be paired with
		// the list's result in receiveResult below.
		Intent request = shadowOf(recharge).peekNextStartedActivity();
		PhoneValueSelectActivity select = (PhoneValueSelectActivity) Host.next(recharge);
		// Waits for the product query to finish so the list has rows before a position is clicked.
		Steps.waitUntil(() -> select.queryTask == null);
		// A position of -1 leaves the list open with nothing chosen and nothing sent back, so a
		// test can inspect the list's own state.
		if (position >= 0) {
			((ListView) select.findViewById(R.id.phone_select_listview)).performItemClick(null, position, position);
			shadowOf(recharge).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		}
		return select;
	}

	@Test
	public void aTypedNumberIsToppedUpThroughTheReader() throws Exception {
		PhoneRechargeActivity recharge = openRecharge("13900139000");
		// The recharge screen shows the number grouped 3-4-4: 13900139000 becomes 139 0013 9000.
		assertEquals("139 0013 9000", text(recharge, R.id.phone_number_get));
		// The number is typed again in the confirm field; without it the product row only shows a
		// toast.
		type(recharge, R.id.phone_number_check_get, "13900139000");
		pickProduct(recharge, 1);
		// Position 1 is the 50 product priced 49.75; name and price are joined with a space for
		// one assertion.
		assertEquals("全国移动话费50元 49.75", text(recharge, R.id.phone_values_recharge) + " " + text(recharge, R.id.price_text_values));

		recharge.findViewById(R.id.account_register_next).performClick();
		Steps.waitUntil(() -> shadowOf(recharge).peekNextStartedActivity() != null);
		Map<String, String> order = Host.server().order(recharge.reqId);
		// The server's copy of the order, keyed by the screen's reqId, holds the typed number as
		// ocard and the face value 50 as oamt.
		assertEquals("3 13900139000 50 全国移动话费50元", order.get("paytype") + " " + order.get("ocard") + " " + order.get("oamt")
				+ " " + order.get("productname"));
		Activity result = SdkSteps.pay(recharge);
		assertEquals(PhoneRechargeResultActivity.class, result.getClass());
		assertEquals("49.75", text(result, R.id.order_amt_data));
		// After payment the gateway order for the same reqId reads paid as 1.
		assertEquals("1", Host.server().gatewayOrder(recharge.reqId).get("paid"));
	}

	@Test
	public void aContactsNumberIsExtractedAndCheckedAndRetypedAndAProductAndAnAnswerAreRequired() throws Exception {
		Activity commit = openTopUp();
		// Each row is a typed number and its expected toast: empty, ten digits, and eleven digits
		// starting with 2 are all refused without starting a screen.
		for (String[] c : new String[][] { { "", "请输入手机号" }, { "1390013900", "请输入正确的手机号" }, { "23900139000", "请输入正确的手机号" } }) {
			type(commit, R.id.phone_number_get, c[0]);
			commit.findViewById(R.id.account_register_next).performClick();
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(commit).getNextStartedActivity());
		}
		Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");
		// Two cursors fake the contacts provider: one for the picked contact with id 7, one for
		// its phone numbers.
		RoboCursor name = new RoboCursor(), phones = new RoboCursor();
		name.setColumnNames(Arrays.asList(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME));
		name.setResults(new Object[][] { { "7", "张三" } });
		phones.setColumnNames(Arrays.asList(Phone.NUMBER));
		// The stored number has dashes; the buyer_mobile extra checked below holds only its
		// digits.
		phones.setResults(new Object[][] { { "139-0013-9000" } });
		shadowOf(commit.getContentResolver()).setCursor(contact, name);
		shadowOf(commit.getContentResolver()).setCursor(Phone.CONTENT_URI, phones);
		commit.findViewById(R.id.phone_address_imgeBtn).performClick();
		Intent pick = shadowOf(commit).getNextStartedActivity();
		// The picker's answer is delivered by hand with the contact Uri.
		shadowOf(commit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(contact));
		commit.findViewById(R.id.account_register_next).performClick();
		Activity recharge = Host.next(commit);
		assertEquals("13900139000", recharge.getIntent().getStringExtra("buyer_mobile"));

		// The product row is the parent of the product name view; clicking it first checks the
		// confirm field.
		View select = (View) recharge.findViewById(R.id.phone_values_recharge).getParent();
		select.performClick();
		assertEquals("请确认手机号码", ShadowToast.getTextOfLatestToast());
		type(recharge, R.id.phone_number_check_get, "13900139001");
		select.performClick();
		assertEquals("手机号码不一致，请仔细确认", ShadowToast.getTextOfLatestToast());
		recharge.findViewById(R.id.account_register_next).performClick();
		assertEquals("手机号码不一致，请仔细确认", ShadowToast.getTextOfLatestToast());
		// A confirm number typed with spaces gets past the mismatch check against the digits-only
		// number, so the next refusal is the missing product.
		type(recharge, R.id.phone_number_check_get, "139 0013 9000");
		recharge.findViewById(R.id.account_register_next).performClick();
		assertEquals("请选择充值面额", ShadowToast.getTextOfLatestToast());

		pickProduct(recharge, 0);
		// With no active network the order request ends without opening the next screen.
		shadowOf(recharge.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		recharge.findViewById(R.id.account_register_next).performClick();
		Steps.waitUntil(() -> ((PhoneRechargeActivity) recharge).orderTask == null);
		assertNull(shadowOf(recharge).getNextStartedActivity());
		// The list opened after that gets no answer either and shows its empty-result view and
		// hint.
		PhoneValueSelectActivity noAnswer = pickProduct(recharge, -1);
		assertEquals(View.VISIBLE, noAnswer.findViewById(R.id.summary_no_rlt).getVisibility());
		assertEquals("未查询到相应的充值产品", text(noAnswer, R.id.summary_no_hint));
	}
}
