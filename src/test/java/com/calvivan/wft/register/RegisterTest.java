/*
 * Tests merchant registration screen by screen: the phone check reached from login, the terminal
 * check, the two password pairs, and the ID card screen with bank, card number, name, ID number
 * and three photos. The screens pass data through the user_message_pref preferences, so
 * passwordScreen writes the phone and terminal values itself and starts there. The full run
 * registers a fresh number with the local server and reads back the stored merchant record. It
 * then activates that number and shows its phone check now ending at login. The other tests feed
 * bad input and check the toast text and that no request or next screen follows.
 */
package com.calvivan.wft.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.calvivan.wft.R;
import com.calvivan.wft.Steps;
import com.calvivan.wft.activity.BankSelectActivity;
import com.calvivan.wft.activity.LoginActivity;
import com.calvivan.wft.common.RegisterDialog;

import host.Host;
import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	/** The album as the gallery app serves it: a content Uri whose _data column is the picked file. */
	public static class Album extends Host.Provider {
		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { uri.getQueryParameter("path") });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// Every Uri reports PNG, whatever file the path parameter names.
			return "image/png";
		}
	}

	private static String freshMobile() {
		// Builds an 11-digit number from 139 plus eight zero-padded digits of the nano clock: a
		// remainder of 42 gives 13900000042, so each run registers a number the local server is
		// unlikely to hold already.
		return "139" + String.format("%08d", System.nanoTime() % 100000000L);
	}

	private static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	private static String buttonOf(Dialog dialog) {
		return ((Button) dialog.findViewById(R.id.dialog_button_ok)).getText().toString();
	}

	private static PhoneCheckActivity phoneCheckFromLogin() throws Exception {
		Host.server();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((CheckBox) login.findViewById(R.id.agreement_checkbox)).setChecked(true);
		login.findViewById(R.id.member_register).performClick();
		return (PhoneCheckActivity) Host.next(login);
	}

	@Test
	public void phoneCheckGoesOnForANewNumberAndBackToLoginForAnActivatedOne() throws Exception {
		PhoneCheckActivity phone = phoneCheckFromLogin();
		String mobile = freshMobile();
		type(phone, R.id.phone_number_get, mobile);
		phone.findViewById(R.id.member_register_phone_check).performClick();
		// The check runs in the background, so the test waits until a screen has been started.
		Steps.waitUntil(() -> shadowOf(phone).peekNextStartedActivity() != null);
		assertTrue(Host.next(phone) instanceof TerminalActivity);
		// A passed check saves the number under register_phone_number for the later screens.
		assertEquals(mobile, phone.getSharedPreferences("user_message_pref", 0).getString("register_phone_number", null));
		// The same screen with Steps.MOBILE, a merchant's number, ends in the login dialog
		// instead.
		phoneCheckSendsToLogin(Steps.MOBILE);
	}

	/** The phone check of a merchant's number: a dialog that sends the user to log in. */
	private static void phoneCheckSendsToLogin(String mobile) throws Exception {
		PhoneCheckActivity again = phoneCheckFromLogin();
		type(again, R.id.phone_number_get, mobile);
		// The dialog shown before the click is kept so the wait below can tell a new
		// RegisterDialog from an older one.
		Dialog before = ShadowDialog.getLatestDialog();
		again.findViewById(R.id.member_register_phone_check).performClick();
		Steps.waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof RegisterDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("设备已经激活，请登录", ((TextView) dialog.findViewById(R.id.content_textview)).getText().toString());
		assertEquals("前往登录", buttonOf(dialog));
		dialog.findViewById(R.id.dialog_button_ok).performClick();
		assertTrue(Host.next(again) instanceof LoginActivity);
		// Besides opening login, the phone check screen finishes itself.
		assertTrue(again.isFinishing());
	}

	@Test
	public void terminalCheckRefusesEveryNumberAndStays() throws Exception {
		Host.server();
		TerminalActivity terminal = Robolectric.buildActivity(TerminalActivity.class).setup().get();
		// The server's call count before the loop; it is unchanged after, so neither number
		// reached the server.
		int calls = Host.server().calls().size();
		// A 16-digit and a 14-digit number, both refused with an empty toast.
		for (String number : new String[] { "8800000000000201", "88000000000002" }) {
			int toasts = ShadowToast.shownToastCount();
			type(terminal, R.id.terminal_number_get, number);
			terminal.findViewById(R.id.member_register_terminal_check).performClick();
			// Idling the main looper lets any posted work run before the toast count and started
			// screen are checked.
			ShadowLooper.idleMainLooper();
			assertEquals(toasts + 1, ShadowToast.shownToastCount());
			assertEquals("", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(terminal).getNextStartedActivity());
		}
		assertEquals(calls, Host.server().calls().size());
		// No terminal number is saved and the screen stays open.
		assertNull(terminal.getSharedPreferences("user_message_pref", 0).getString("register_terminal_number", null));
		assertTrue(!terminal.isFinishing());
	}

	/** What the phone and terminal screens save before the password screen. */
	private static PassWordActivity passwordScreen(String mobile) throws Exception {
		Host.server();
		// Writes the two values the phone and terminal checks would have saved; commit returns
		// only once they are written.
		RuntimeEnvironment.getApplication().getSharedPreferences("user_message_pref", 0).edit()
				.putString("register_phone_number", mobile).putString("register_terminal_number", "88000000000977")
				.commit();
		return Robolectric.buildActivity(PassWordActivity.class).setup().get();
	}

	/**
	 * Takes login password, its repeat, withdrawal password and its repeat in that order, then
	 * presses the check button; a fifth element, as in the rule table, is not read.
	 */
	private static void typePasswords(Activity screen, String... pwds) {
		type(screen, R.id.register_paswd, pwds[0]);
		type(screen, R.id.user_password_check, pwds[1]);
		type(screen, R.id.withdraw_paswd, pwds[2]);
		type(screen, R.id.withdraw_password_check, pwds[3]);
		screen.findViewById(R.id.member_register_paswd_check).performClick();
	}

	private static void pickFromAlbum(IdCardActivity idCard, int photo, File file) {
		// Tapping a photo opens a chooser dialog. Its album row starts an ACTION_PICK that the
		// test answers with a content Uri on the Album provider, the path percent-encoded into the
		// query.
		idCard.findViewById(photo).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.album_llt).performClick();
		Intent pick = shadowOf(idCard).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(idCard).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://wft.test.album/1?path=" + Uri.encode(file.getPath()))));
	}

	@Test
	public void passwordsIdCardWithBankAndPhotosRegisterAndActivate() throws Exception {
		String mobile = freshMobile();
		PassWordActivity password = passwordScreen(mobile);
		typePasswords(password, "111111", "111111", "222222", "222222");
		Steps.waitUntil(() -> shadowOf(password).peekNextStartedActivity() != null);
		IdCardActivity idCard = (IdCardActivity) Host.next(password);

		idCard.findViewById(R.id.card_bank_rtl).performClick();
		Intent bankRequest = shadowOf(idCard).peekNextStartedActivity();
		BankSelectActivity banks = (BankSelectActivity) Host.next(idCard);
		ListView list = (ListView) banks.findViewById(R.id.bank_select_listview);
		// Position 3 of the bank list; the merchant record later stores it as bank_id 4 and the
		// shown name as bankname.
		list.performItemClick(list.getChildAt(3), 3, 3);
		assertTrue(banks.isFinishing());
		// The bank list finishes itself, and its result is handed back to the ID screen by hand.
		shadowOf(idCard).receiveResult(bankRequest, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
		String bank = ((TextView) idCard.findViewById(R.id.bank_name_text)).getText().toString();
		assertEquals(banks.getString(R.string.bank_cmb), bank);

		type(idCard, R.id.card_number_input, "6225880211112222");
		type(idCard, R.id.user_real_name_get, "李四");
		type(idCard, R.id.user_id_number_get, "11010519491231002X");

		Robolectric.setupContentProvider(Album.class, "wft.test.album");
		File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "id.png");
		// A 960 by 1600 PNG; every photo shown is checked below at 480 by 800, half on each side.
		ImageIO.write(new BufferedImage(960, 1600, BufferedImage.TYPE_INT_RGB), "png", image);
		pickFromAlbum(idCard, R.id.id_face_img, image);
		// a picture the phone can't decode (a cloud album's) keeps the one picked before
		String face = idCard.faceImageData;
		// With invalid image data disallowed, decoding fails on cloud.png, which was never
		// written.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		pickFromAlbum(idCard, R.id.id_face_img, new File(image.getParent(), "cloud.png"));
		assertEquals("不支持云相册等，请从本地选择", ShadowToast.getTextOfLatestToast());
		assertEquals(face, idCard.faceImageData);
		assertEquals(image.getPath(), idCard.facePath);
		pickFromAlbum(idCard, R.id.id_back_img, image);
		// the third from the camera, which writes the picture where the app asked
		Host.mediaStore();
		idCard.findViewById(R.id.id_person_img).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.photograph_llt).performClick();
		Intent camera = shadowOf(idCard).getNextStartedActivity();
		// The camera intent's output extra is the Uri the app chose; the test writes the picture
		// there and answers with no data.
		try (OutputStream out = idCard.getContentResolver().openOutputStream(camera.getParcelableExtra("output"))) {
			ImageIO.write(new BufferedImage(960, 1600, BufferedImage.TYPE_INT_RGB), "png", out);
		}
		shadowOf(idCard).receiveResult(camera, Activity.RESULT_OK, null);
		// All three photos end up decoded at half size, whichever way they were picked.
		for (int photo : new int[] { R.id.id_face_img, R.id.id_back_img, R.id.id_person_img }) {
			BitmapDrawable shown = (BitmapDrawable) ((ImageView) idCard.findViewById(photo)).getDrawable();
			assertEquals(480, shown.getBitmap().getWidth());
			assertEquals(800, shown.getBitmap().getHeight());
		}
		// Each photo also leaves its encoded data in a field, and the person photo's is later
		// found on the merchant record.
		assertNotNull(idCard.faceImageData);
		assertNotNull(idCard.backImageData);
		assertNotNull(idCard.personImageData);

		// The server handle is kept so the merchant record can be read back by mobile after the
		// submit.
		LocalServer server = Host.server();
		idCard.findViewById(R.id.member_register_terminal_check).performClick();
		Steps.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof RegisterDialog);
		Dialog result = ShadowDialog.getLatestDialog();
		// A successful registration shows the dialog whose button activates the account.
		assertEquals("激活账号", buttonOf(result));
		Map<String, String> merchant = server.merchantInfo(mobile);
		assertEquals("李四", merchant.get("realName"));
		assertEquals("4", merchant.get("bank_id"));
		assertEquals("88000000000977", merchant.get("serial"));
		// The person photo's data is stored unchanged as cred_img_c.
		assertEquals(idCard.personImageData, merchant.get("cred_img_c"));
		assertEquals("0.00", merchant.get("balance"));
		assertEquals("1", merchant.get("idcardstatus"));

		// Pressing activate starts another request; the toast and the login screen follow once it
		// answers.
		result.findViewById(R.id.dialog_button_ok).performClick();
		Steps.waitUntil(() -> shadowOf(idCard).peekNextStartedActivity() != null);
		assertEquals("成功激活，可以注册", ShadowToast.getTextOfLatestToast());
		assertTrue(Host.next(idCard) instanceof LoginActivity);
		// Both the ID screen and the password screen that opened it finish.
		assertTrue(idCard.isFinishing() && password.isFinishing());
		assertEquals(bank, server.merchantInfo(mobile).get("bankname"));
		// The newly activated number now ends its phone check at the login dialog.
		phoneCheckSendsToLogin(mobile);
	}

	@Test
	public void mobileNumberCheckRefusesWhatIsNotAMobile() throws Exception {
		PhoneCheckActivity phone = phoneCheckFromLogin();
		// Ten digits, second digit 2, twelve digits, and a letter: each is refused with the same
		// toast.
		for (String number : new String[] { "1380013800", "12800138000", "138001380001", "1380013800a" }) {
			type(phone, R.id.phone_number_get, number);
			phone.findViewById(R.id.member_register_phone_check).performClick();
			assertEquals(number, "请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
			// Resetting the toast record makes each pass read the toast from its own click.
			ShadowToast.reset();
		}
		// Any delayed work runs before checking that none of the clicks opened a screen.
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(phone).getNextStartedActivity());
	}

	@Test
	public void passwordRulesRefuseShortUnequalAndSamePasswords() throws Exception {
		PassWordActivity password = passwordScreen(freshMobile());
		// Each row is the four passwords, then the expected toast; the empty login password gets
		// an empty toast.
		String[][] cases = {
				{ "", "111111", "222222", "222222", "" },
				{ "11111", "11111", "222222", "222222", "请输入六位以上登录密码" },
				{ "111111", "111111", "22222", "22222", "请输入六位以上提现密码" },
				{ "111111", "111112", "222222", "222222", "登录密码不一致" },
				{ "111111", "111111", "222222", "222223", "提现密码不一致" },
				{ "111111", "111111", "111111", "111111", "登录密码和提现密码不能一致" } };
		for (String[] c : cases) {
			int toasts = ShadowToast.shownToastCount();
			typePasswords(password, c);
			assertEquals(toasts + 1, ShadowToast.shownToastCount());
			assertEquals(c[4], ShadowToast.getTextOfLatestToast());
			// No password request is started for any refused row.
			assertNull(password.passwordSetTask);
		}
	}

	@Test
	public void idNumberCheckRefusesABadNumberBeforeAnyRequest() throws Exception {
		Host.server();
		IdCardActivity idCard = Robolectric.buildActivity(IdCardActivity.class).setup().get();
		// The bank name is set directly on the view, skipping the bank list.
		idCard.bankNameView.setText("招商银行");
		type(idCard, R.id.card_number_input, "6225880211112222");
		type(idCard, R.id.user_real_name_get, "李四");
		// Each bad number differs from the accepted one only at its end: a different last
		// character, or one character short.
		for (String id : new String[] { "110105194912310021", "11010519491231002", "11010519491231002Y" }) {
			int toasts = ShadowToast.shownToastCount();
			type(idCard, R.id.user_id_number_get, id);
			idCard.findViewById(R.id.member_register_terminal_check).performClick();
			assertEquals(toasts + 1, ShadowToast.shownToastCount());
			assertEquals(id, "", ShadowToast.getTextOfLatestToast());
		}
		type(idCard, R.id.user_id_number_get, "11010519491231002X");
		idCard.findViewById(R.id.member_register_terminal_check).performClick();
		// The accepted number passes, so the toast reports the next check, the front photo, and no
		// verify request starts.
		assertEquals("请上传身份证正面", ShadowToast.getTextOfLatestToast());
		assertNull(idCard.verifyTask);
	}

	@Test
	public void refusedRegistrationShowsTheServersMessageAndNoAnswerLeavesTheScreen() throws Exception {
		// nothing saved by the earlier screens: the gateway refuses the registration
		Host.server();
		IdCardActivity idCard = Robolectric.buildActivity(IdCardActivity.class).setup().get();
		// Setting the three photo fields directly gets past the photo checks without picking
		// images.
		idCard.faceImageData = idCard.backImageData = idCard.personImageData = "AAAA";
		idCard.bankNameView.setText("招商银行");
		type(idCard, R.id.card_number_input, "6225880211112222");
		type(idCard, R.id.user_real_name_get, "李四");
		type(idCard, R.id.user_id_number_get, "11010519491231002X");
		idCard.findViewById(R.id.member_register_terminal_check).performClick();
		Steps.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof RegisterDialog);
		Dialog result = ShadowDialog.getLatestDialog();
		// The server's refusal message fills the dialog and shows again as a toast after its
		// button is pressed, and the screen stays.
		assertEquals("注册资料不完整", ((TextView) result.findViewById(R.id.content_textview)).getText().toString());
		assertEquals("修改注册信息", buttonOf(result));
		result.findViewById(R.id.dialog_button_ok).performClick();
		assertEquals("注册资料不完整", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(idCard).getNextStartedActivity());

		PassWordActivity password = passwordScreen(freshMobile());
		// With no active network the password request ends without a next screen.
		shadowOf((ConnectivityManager) password.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		typePasswords(password, "111111", "111111", "222222", "222222");
		Steps.waitUntil(() -> password.passwordSetTask == null);
		assertNull(shadowOf(password).getNextStartedActivity());
	}
}
