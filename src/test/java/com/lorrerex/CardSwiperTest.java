package com.lorrerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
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

@RunWith(RobolectricTestRunner.class)
public class CardSwiperTest {

	private final List<String> events = new ArrayList<String>();

	/** A swipe reply as the reader sends it: length, then 00 02 03 status, data length and the data. */
	private static byte[] reply(int status, int panLength) {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		data.writeBytes(new byte[] { 0, 16, 0, 8, 10, (byte) panLength });
		data.writeBytes("6225880211112222".getBytes()); // tracks
		data.writeBytes(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 }); // random number
		data.writeBytes(new byte[] { 1, 0x23, 0x45, 0x67, (byte) 0x89, (byte) 0xAB, (byte) 0xCD, (byte) 0xEF, 0, 1 }); // KSN
		data.writeBytes("622588******2222".getBytes());
		data.writeBytes("2512".getBytes());
		int length = data.size();
		ByteArrayOutputStream frame = new ByteArrayOutputStream();
		frame.writeBytes(new byte[] { 0, 0, 0, 2, 3, (byte) status, (byte) (length >> 8), (byte) length });
		frame.writeBytes(data.toByteArray());
		byte[] bytes = frame.toByteArray();
		bytes[1] = (byte) (bytes.length - 2);
		return bytes;
	}

	private SwipeResult parse(CardSwiper swiper, byte[] reply) {
		SwipeResult result = ReflectionHelpers.callInstanceMethod(swiper, "parseSwipeData", ClassParameter.from(byte[].class, reply));
		ShadowLooper.idleMainLooper();
		return result;
	}

	@Test
	public void aGoodFrameGivesTheCardAndACorruptOneADecodeFailure() {
		CardSwiper swiper = CardSwiper.getInstance(RuntimeEnvironment.getApplication(), (SwiperListener) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] { SwiperListener.class },
				(proxy, method, args) -> events.add(method.getName() + (args == null ? "" : Arrays.toString(args)))));
		try {
			SwipeResult card = parse(swiper, reply(0, 16));
			assertEquals("0123456789ABCDEF0001", card.ksn);
			assertEquals("622588******2222", card.maskedPan);
			assertEquals("2512", card.expiryDate);
			assertEquals("36323235383830323131313132323232", card.encTracks);
			assertEquals("0102030405060708", card.randomNumber);
			assertEquals(16, card.track2Length);

			assertNull(parse(swiper, reply(0x05, 16)));
			assertTrue(events.toString(), events.contains("onDecodeFailed[DECODE_COMM_ERROR]"));
			assertNull(parse(swiper, reply(0, 40)));
			assertTrue(events.toString(), events.contains("onDecodeFailed[DECODE_UNKNOWN_ERROR]"));
		} finally {
			swiper.close();
		}
	}
}
