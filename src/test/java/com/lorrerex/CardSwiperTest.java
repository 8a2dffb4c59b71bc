/*
 * Tests the audio card reader layer through CardSwiper, recording each SwiperListener callback as
 * its method name plus its arguments through a dynamic proxy. A full swipe against the host's
 * simulated card checks callback order and the onSwipeData fields. parseSwipeData is called by
 * reflection with malformed frames, which must end in decode failures and leave the swiper idle.
 * The reader's default output config and ByteUtils.fromHex are covered too, and every swiper test
 * closes the swiper in finally.
 */
package com.lorrerex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import com.a.a.util.ByteUtils;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class CardSwiperTest {

	/**
	 * Each entry is the method name followed by Arrays.toString of its arguments, so assertions
	 * match exact text.
	 */
	private final List<String> events = new ArrayList<String>();

	private SwipeResult parse(CardSwiper swiper, byte[] reply) {
		SwipeResult result = ReflectionHelpers.callInstanceMethod(swiper, "parseSwipeData", ClassParameter.from(byte[].class, reply));
		// Callbacks are delivered on the main looper, so it is idled before the result is returned
		// and the events are recorded.
		ShadowLooper.idleMainLooper();
		return result;
	}

	private CardSwiper swiper() {
		return CardSwiper.getInstance(RuntimeEnvironment.getApplication(), (SwiperListener) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] { SwiperListener.class },
				(proxy, method, args) -> events.add(method.getName() + (args == null ? "" : Arrays.toString(args)))));
	}

	@Test
	public void theReaderGivesItsKsnThenEachSwipeStateThenTheCard() throws Exception {
		Host.setCard("6225880211112222", "2512");
		CardSwiper swiper = swiper();
		try {
			assertEquals("0123456789ABCDEF0001", swiper.getKsn());
			// startSwipe runs on its own thread with a 10 s join limit; the main looper is idled
			// afterwards to deliver the queued callbacks.
			Thread swipe = new Thread(swiper::startSwipe);
			swipe.start();
			swipe.join(10000);
			ShadowLooper.idleMainLooper();
			assertEquals(Arrays.asList("onIdle", "onPrepared", "onFinished", "onIdle"), events.subList(0, 4));
			assertTrue(events.get(4), events.get(4).startsWith("onSwipeData[null, 0123456789ABCDEF0001, "
					+ "36323235383830323131313132323232"));
			// The masked PAN and the expiry come near the end of the callback's arguments.
			assertTrue(events.get(4), events.get(4).endsWith(", 622588******2222, 2512, null, ]"));
			// Exactly five events: no failure or extra callback follows the card.
			assertEquals(5, events.size());
		} finally {
			swiper.close();
		}
	}

	@Test
	public void aCorruptFrameIsADecodeFailureNotACard() {
		CardSwiper swiper = swiper();
		try {
			// length, then 00 02 03 and a status the reader never sends
			assertNull(parse(swiper, new byte[] { 0, 4, 0, 2, 3, 5 }));
			assertTrue(events.toString(), events.contains("onDecodeFailed[DECODE_COMM_ERROR]"));
			// a swipe frame whose track, random, KSN and PAN lengths add up to more than its 8 data bytes
			assertNull(parse(swiper, new byte[] { 0, 14, 0, 2, 3, 0, 0, 8, 0, 16, 0, 8, 10, 16, 0, 0 }));
			assertTrue(events.toString(), events.contains("onDecodeFailed[DECODE_UNKNOWN_ERROR]"));
			// After both failures the swiper is back in the idle state.
			assertEquals(SwiperState.STATE_IDLE, swiper.state);
		} finally {
			swiper.close();
		}
	}

	@Test
	public void aConnectedReaderTakesTheDefaultSettingsWhenGivenNone() {
		CardSwiper swiper = swiper();
		try {
			swiper.getKsn(); // connects, so the reader has its writer
			AudioCardReader reader = AudioCardReader.getInstance();
			// A null config falls back to the defaults, whose output frequency is 44100.
			reader.applyConfig(null);
			assertEquals(44100, reader.outConfig.getFrequency());
		} finally {
			swiper.close();
		}
	}

	@Test
	public void hexWithANonHexCharacterDecodesToNothing() {
		// Mixed case is accepted; any non-hex character gives an empty array, and 12zz shows that
		// even a valid leading pair is dropped.
		assertArrayEquals(new byte[] { 0x3f, (byte) 0xab }, ByteUtils.fromHex("3FaB"));
		assertArrayEquals(new byte[0], ByteUtils.fromHex("3g"));
		assertArrayEquals(new byte[0], ByteUtils.fromHex("12zz"));
	}
}
