package com.valtavel.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.valtavel.sdk.activity.ZXBResultActivity;
import com.valtavel.sdk.activity.ZXBSwipActivity02;

import host.Host;

/**
 * Paying through the SDK as a user does, from the screen that called PayManager: plug the reader
 * in, swipe the seed card, type the PIN; a collection is then signed and its receipt sent.
 */
public final class SdkSteps {

	/** The seed card (stubs/seed.json), its number as the reader masks it, and a PIN. */
	public static final String PAN = "6225880211112222";
	public static final String MASKED_PAN = "622588******2222";
	public static final String PIN = "123456";

	/** Steps.waitUntil for the SDK's screens: the frame clock is held there, so time moves on a frame per step. */
	public static void waitUntil(BooleanSupplier condition) {
		long end = System.nanoTime() + 20000000000L;
		while (!condition.getAsBoolean()) {
			if (System.nanoTime() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** A view of an SDK screen, by its id's name. */
	public static View view(Activity activity, String id) {
		return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
	}

	public static String text(Activity activity, String id) {
		return ((TextView) view(activity, id)).getText().toString();
	}

	/** Opens the swipe screen the caller started, with the reader plugged in and the seed card in its slot. */
	public static ZXBSwipActivity02 open(Activity caller) {
		return open(caller, PAN);
	}

	/** Opens the swipe screen the caller started, with the reader plugged in and the card pan in its slot. */
	public static ZXBSwipActivity02 open(Activity caller, String pan) {
		Host.pauseAnimations();
		Host.mountStorage();
		Host.setCard(pan, "2512");
		Host.plugReader(caller, true);
		return (ZXBSwipActivity02) Host.next(caller);
	}

	/** Opens the swipe screen and waits until the card is read and the PIN asked for. */
	public static ZXBSwipActivity02 swipe(Activity caller) {
		return swipe(caller, PAN);
	}

	public static ZXBSwipActivity02 swipe(Activity caller, String pan) {
		ZXBSwipActivity02 swipe = open(caller, pan);
		waitUntil(() -> "请输入密码".equals(text(swipe, "zxb_swip_number")));
		return swipe;
	}

	/** Types the digits on the PIN pad and presses OK. */
	public static void typePin(ZXBSwipActivity02 swipe, String pin) {
		for (char c : pin.toCharArray()) {
			view(swipe, c == '0' ? "zxb_swip_key_10" : "zxb_swip_key_0" + c).performClick();
		}
		view(swipe, "zxb_swip_key_12").performClick();
	}

	/** The screen the activity starts next, once it has started one, laid out. */
	public static Activity next(Activity activity) {
		waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Activity next = Host.next(activity);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		return next;
	}

	/** Draws strokes on the sign screen's pad. */
	public static void sign(Activity signScreen, int strokes) {
		View pad = view(signScreen, "zxb_sign_view");
		long t = SystemClock.uptimeMillis();
		for (int k = 0; k < strokes; k++) {
			pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20 + k * 30, 20, 0));
			pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 40 + k * 30, 120, 0));
			pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50 + k * 30, 150, 0));
		}
	}

	/** From the caller of PayManager to the screen the SDK hands its result to (the entry class). */
	public static Activity pay(Activity caller) {
		return pay(caller, PAN);
	}

	/** The same, paying with the card pan. */
	public static Activity pay(Activity caller, String pan) {
		ZXBSwipActivity02 swipe = swipe(caller, pan);
		typePin(swipe, PIN);
		Activity next = next(swipe);
		Host.destroy(swipe);
		if (!(next instanceof ZXBResultActivity)) {
			return next;
		}
		view(next, "print_save_btn").performClick();
		Activity signScreen = next(next);
		sign(signScreen, 4);
		view(signScreen, "zxb_topbar_rightbtn").performClick();
		Activity print = next(signScreen);
		view(print, "print_save_btn").performClick();
		return next(print);
	}
}
