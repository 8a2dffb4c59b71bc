package com.calvivan.wft;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import com.calvivan.wft.activity.LoginActivity;

import host.Host;

/** What a user does in several tests: wait for the app's background work, log in. */
public final class Steps {

	public static final String MOBILE = "13800138000";
	public static final String PASSWORD = "123456";
	public static final String MEMBER_ID = "1103010006";

	/** Lets the main thread run until the condition holds; background tasks run on their own threads. */
	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Types a name and password on the login screen, ticks the agreement and presses login. */
	public static LoginActivity typeLogin(String name, String password) throws Exception {
		Host.server();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.user_name)).setText(name);
		((EditText) login.findViewById(R.id.user_password)).setText(password);
		((CheckBox) login.findViewById(R.id.agreement_checkbox)).setChecked(true);
		login.findViewById(R.id.member_login).performClick();
		return login;
	}

	/** Logs the seed merchant in and returns the screen the login opens. */
	public static Activity login() throws Exception {
		LoginActivity login = typeLogin(MOBILE, PASSWORD);
		waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		return Host.next(login);
	}

	/** Taps a cell of the grid (account_gridview) on the given screen. */
	public static void tapCell(Activity screen, int cell) {
		GridView grid = (GridView) screen.findViewById(R.id.account_gridview);
		grid.performItemClick(grid.getChildAt(cell), cell, cell);
	}
}
