/*
 * Checks the remaining settings rows on the logged-in home screen. Customer service and product
 * purchase show a confirm dialog, start nothing on cancel and start ACTION_DIAL on OK. Version
 * check with equal versions toasts and starts nothing, and help loads a bundled asset page. A
 * third test builds CheckUpActivity directly with version extras to show that any text other than
 * the current version opens the update page.
 */
package com.calvivan.wft.setting.fragment;

import static com.calvivan.wft.setting.fragment.SettingsTab.dialogText;
import static com.calvivan.wft.setting.fragment.SettingsTab.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.calvivan.wft.R;
import com.calvivan.wft.Steps;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void customerServiceAndProductBuyDialTheirNumbers() throws Exception {
		Activity home = Steps.login();
		// The returned screen is ignored because the confirm dialog is shown on the home screen
		// itself.
		SettingsTab.open(home, R.id.contact_customer_lick);
		assertEquals("您确定致电客服400-123-4567", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_cancel).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Cancel must close the dialog and start nothing.
		assertNull(shadowOf(home).getNextStartedActivity());
		// The row is opened again to get a new dialog, this time confirmed with OK.
		SettingsTab.open(home, R.id.contact_customer_lick);
		assertDials(home, "tel:400-555-0100");

		Activity product = SettingsTab.open(home, R.id.setting_product);
		product.findViewById(R.id.product_buy_rlt).performClick();
		assertEquals("您确定致电客服400-123-4567", dialogText());
		assertDials(product, "tel:400-555-0123");
	}

	@Test
	public void equalVersionsSayLatestAndHelpShowsItsAssetPage() throws Exception {
		Activity home = Steps.login();
		// The update marker on home stays hidden when the versions are equal.
		assertEquals(View.GONE, home.findViewById(R.id.check_update_img_symbol).getVisibility());
		Activity check = SettingsTab.open(home, R.id.check_update);
		assertEquals("1.0", text(check, R.id.current_version_number));
		assertEquals("1.0", text(check, R.id.new_version_number));
		check.findViewById(R.id.check_up_btn).performClick();
		assertEquals("当前已经是最新版本", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(check).getNextStartedActivity());

		Activity help = SettingsTab.open(home, R.id.user_help);
		WebView page = (WebView) help.findViewById(R.id.user_help_webview_content);
		assertEquals("file:///android_asset/help_center_mini.html", shadowOf(page).getLastLoadedUrl());
		// The WebView shadow only records the url, so opening the asset proves the page really is
		// packaged.
		help.getAssets().open("help_center_mini.html").close();
	}

	@Test
	public void anyOtherVersionTextOpensTheUpdatePage() {
		// 0.9 shows an older version also counts, and 1.0.0 shows the comparison is on the text,
		// since it differs from 1.0 only in form.
		for (String latest : new String[] { "1.1", "0.9", "1.0.0" }) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckUpActivity.class)
					.putExtra("CurrentVersion", "1.0").putExtra("NewVersion", latest);
			CheckUpActivity check = Robolectric.buildActivity(CheckUpActivity.class, intent).setup().get();
			check.findViewById(R.id.check_up_btn).performClick();
			Intent page = shadowOf(check).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, page.getAction());
			assertEquals("http://www.payapp.example/update/androidmini/", page.getDataString());
		}
	}

	/**
	 * Presses OK on the latest dialog, checks it closed, and checks the next started intent dials
	 * the given number.
	 */
	private static void assertDials(Activity screen, String number) {
		SettingsTab.pressOk();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		Intent dial = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals(number, dial.getDataString());
	}
}
