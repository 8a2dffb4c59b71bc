/*
 * Checks what the launch path opens. The first launch shows the guide, and leaving it reaches
 * login. A second launch goes straight to login, so the first run must leave a record that the
 * later launch reads. A back press on the splash, followed by full teardown and three seconds of
 * looper time, must leave no started activity.
 */
package com.calvivan.wft.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import com.calvivan.wft.newguide.NewGuideActivity;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstRunShowsTheGuideThenLaterStartsGoStraightToLogin() throws Exception {
		Activity guide = Host.launch();
		assertTrue(guide instanceof NewGuideActivity);
		assertTrue(Host.leaveGuide(guide) instanceof LoginActivity);
		assertTrue(Host.launch() instanceof LoginActivity);
	}

	@Test
	public void backOnTheSplashOpensNoOtherScreen() {
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		splash.get().onBackPressed();
		splash.pause().stop().destroy();
		// Three seconds lets any delayed jump the splash posted come due, and none may start once
		// back was pressed.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}
}
