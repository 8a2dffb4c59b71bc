package com.calvivan.wft.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
