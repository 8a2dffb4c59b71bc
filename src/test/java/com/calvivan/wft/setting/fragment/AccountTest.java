/*
 * Drives the merchant account screens end to end against the local server, logged in as the second
 * seed merchant through SettingsTab.login. The first test opens the account summary and compares
 * every row with the seed values. The second reads the profile, then feeds bad and good e-mail and
 * address values through the input dialog: bad values toast and reach no server, good ones end up
 * in the server's merchant record. It then uploads three ID photos from a faked album, submits,
 * and hands the result back to the profile by hand. Background loads are awaited by polling
 * loadTask until it is null.
 */
package com.calvivan.wft.setting.fragment;

import static com.calvivan.wft.setting.fragment.SettingsTab.MOBILE;
import static com.calvivan.wft.setting.fragment.SettingsTab.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.calvivan.wft.R;
import com.calvivan.wft.Steps;
import com.calvivan.wft.common.RegisterDialog;

import host.Host;
import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Test
	public void accountRowShowsNameMemberIdBalanceAndMymoney() throws Exception {
		Activity home = SettingsTab.login();
		// Waiting for the home balance makes sure login data has arrived before the account row is
		// pressed; the same 200.00 is expected again on the account screen.
		Steps.waitUntil(() -> "200.00".equals(text(home, R.id.user_balance_value)));
		home.findViewById(R.id.user_message_rlt).performClick();
		AccountMessageActivity account = (AccountMessageActivity) Host.next(home);
		// A null loadTask means the screen's background load has finished and its rows are filled
		// in.
		Steps.waitUntil(() -> account.loadTask == null);
		// Row ids are in the same order as the expected values below, so one list comparison
		// reports every field at once.
		int[] rows = { R.id.user_name_value, R.id.user_nameid_value, R.id.user_balance_value, R.id.user_device_value,
				R.id.today_trade_value, R.id.today_trade_money_value, R.id.settle_wait_money_value, R.id.settled_money_value };
		String[] shown = new String[rows.length];
		for (int i = 0; i < rows.length; i++) {
			shown[i] = text(account, rows[i]);
		}
		// The expected strings include the screen's display formatting, such as the grouped member
		// id, so formatting is pinned as well as the data.
		assertEquals(Arrays.asList("待认证商户", "1103 0100 07", "200.00", "88000000000051", "0", "0.00", "0.00", "300.00"),
				Arrays.asList(shown));
	}

	@Test
	public void profileShowsSelfInfoTakesEmailAndAddressAndSendsTheIdPhotos() throws Exception {
		// The server handle is kept so its call log can be counted before and after the dialog
		// checks.
		LocalServer server = Host.server();
		UserMessageActivity profile = (UserMessageActivity) SettingsTab.open(SettingsTab.login(),
				R.id.personal_information_lick);
		Steps.waitUntil(() -> profile.loadTask == null);
		assertEquals("李四", text(profile, R.id.user_real_name_value));
		assertEquals("137 0013 7000", text(profile, R.id.user_phone_value));
		// ID and bank card numbers are expected masked with asterisks, so the masking is checked
		// and not just the source numbers.
		assertEquals("1101 **** **** 0015", text(profile, R.id.person_id_value));
		assertEquals("中国建设银行", text(profile, R.id.withdraw_bank_value));
		assertEquals("6227 **** **** 2333", text(profile, R.id.withdraw_bank_number_value));
		assertEquals("未通过身份认证", text(profile, R.id.person_id_status_value));

		// the e-mail check refuses an empty or malformed address and sends nothing
		int calls = server.calls().size();
		// One dialog is reused for all four bad inputs, which depends on a refused input leaving
		// it open; isShowing checks that each time.
		profile.findViewById(R.id.user_email_add_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		for (String bad : new String[] { "", "lisi@", "li si@example.com", "lisi.example.com" }) {
			add(profile, dialog, bad);
			// Only the empty string gets the empty-content toast; a missing domain, an embedded
			// space and a missing @ all get the format toast.
			assertEquals(bad.isEmpty() ? "输入内容不能为空！" : "请输入正确的邮箱格式！", ShadowToast.getTextOfLatestToast());
			assertTrue(dialog.isShowing());
		}
		// An unchanged call count proves the checks run before any request is made.
		assertEquals(calls, server.calls().size());
		// The still-open dialog takes the valid address; add waits for the save task, so the
		// server fields can be read straight after.
		add(profile, dialog, "lisi@example.com");
		profile.findViewById(R.id.user_address_add_btn).performClick();
		add(profile, ShadowDialog.getLatestDialog(), "北京市海淀区中关村1号");
		assertEquals("lisi@example.com", text(profile, R.id.user_email_value));
		assertEquals("北京市海淀区中关村1号", text(profile, R.id.user_address_value));
		assertEquals("lisi@example.com", server.merchantInfo(MOBILE).get("email"));
		assertEquals("北京市海淀区中关村1号", server.merchantInfo(MOBILE).get("address"));

		// the ID status button: three photos picked from the album, then modify.user and changeIdCardStatus
		profile.findViewById(R.id.person_id_status_add_btn).performClick();
		// The intent is peeked, not consumed, so Host.next can still open the commit screen and
		// the same intent can be passed back through receiveResult at the end.
		Intent started = shadowOf(profile).peekNextStartedActivityForResult().intent;
		UserIdCommitActivity commit = (UserIdCommitActivity) Host.next(profile);
		// Submitting with no pictures must stop at the first required one, the ID front.
		commit.findViewById(R.id.member_register_terminal_check).performClick();
		assertEquals("请上传身份证正面", ShadowToast.getTextOfLatestToast());
		// A small real JPEG is written to the cache so the path returned by the fake album points
		// at a decodable file.
		File photo = new File(commit.getCacheDir(), "id.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		Uri picked = Uri.parse("content://album.example/images/7");
		// Front, back and holder images each go through the same picker: tap the image, choose the
		// album option, answer the ACTION_PICK with the content uri.
		for (int image : new int[] { R.id.id_face_img, R.id.id_back_img, R.id.id_person_img }) {
			commit.findViewById(image).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.album_llt).performClick();
			Intent pick = shadowOf(commit).getNextStartedActivityForResult().intent;
			assertEquals(Intent.ACTION_PICK, pick.getAction());
			RoboCursor cursor = new RoboCursor();
			cursor.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
			cursor.setResults(new Object[][] { { photo.getAbsolutePath() } });
			// The cursor is registered before the result is delivered, so a query of the picked
			// uri for its DATA column returns the photo's path; all three picks share one uri and
			// one file.
			shadowOf(commit.getContentResolver()).setCursor(picked, cursor);
			shadowOf(commit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		}
		commit.findViewById(R.id.member_register_terminal_check).performClick();
		// The RegisterDialog appears once the upload requests are answered; its OK button then
		// finishes the commit screen.
		Steps.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof RegisterDialog);
		SettingsTab.pressOk();
		Steps.waitUntil(commit::isFinishing);
		List<String> sent = server.calls();
		// Only the last two calls are compared, and they must come in this order.
		assertEquals(Arrays.asList("mr.pos.modify.user", "changeIdCardStatus"), sent.subList(sent.size() - 2, sent.size()));
		assertEquals("1", server.merchantInfo(MOBILE).get("idcardstatus"));
		assertEquals(33, shadowOf(commit).getResultCode());
		// The commit screen's result is handed to the profile by hand, with the intent kept
		// earlier; code 33 is what makes the profile hide the status button.
		shadowOf(profile).receiveResult(started, 33, shadowOf(commit).getResultIntent());
		assertEquals(View.GONE, profile.findViewById(R.id.person_id_status_add_btn).getVisibility());
	}

	/**
	 * Types into the dialog's edit field and presses OK, then waits until loadTask is null; a
	 * refused input starts no request, so the wait ends at once.
	 */
	private static void add(UserMessageActivity profile, Dialog dialog, String text) {
		((EditText) dialog.findViewById(R.id.settle_paswd_number_get)).setText(text);
		dialog.findViewById(R.id.dialog_button_ok).performClick();
		Steps.waitUntil(() -> profile.loadTask == null);
	}
}
