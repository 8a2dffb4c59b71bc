package com.calvivan.wft.setting.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.calvivan.wft.R;
import com.calvivan.wft.Steps;
import com.calvivan.wft.activity.LoginActivity;

import host.Host;

/** What the account tests do on the way: log a merchant in, press a settings row, read a text. */
final class SettingsTab {

	static final String MOBILE = "13700137000";

	/** Logs the seed's second merchant in: ID not verified, no e-mail or address yet. */
	static Activity login() throws Exception {
		LoginActivity login = Steps.typeLogin(MOBILE, "654321");
		Steps.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		return Host.next(login);
	}

	/** Shows the settings tab of the home screen, presses the row and returns the screen it opens. */
	static Activity open(Activity home, int row) {
		((ViewGroup) home.findViewById(R.id.indicator)).getChildAt(2).performClick();
		ShadowLooper.idleMainLooper();
		home.findViewById(row).performClick();
		return Host.next(home);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static String dialogText() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_textview)).getText().toString();
	}

	static void pressOk() {
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
	}
}
