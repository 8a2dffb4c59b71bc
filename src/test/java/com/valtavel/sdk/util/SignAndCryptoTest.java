/*
 * Tests SignUtils.sign and the Triple DES helpers. Each result is checked against a known value or
 * against an independent JCE decryption.
 */
package com.valtavel.sdk.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.valtavel.sdk.crypto.KeyUtils;
import com.valtavel.sdk.crypto.TripleDesCipher;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class SignAndCryptoTest {

	@Test
	public void theSignIsTheMd5OfTheValuesInNameOrderAndTheSecret() {
		// A mutable list, because sign() sorts the list it is given.
		List<NameValuePair> params = new ArrayList<NameValuePair>(Arrays.asList(new BasicNameValuePair("b", "2"),
				new BasicNameValuePair("c", null), new BasicNameValuePair("a", "1")));
		// Sorted by name, a, b, c give 1, 2 and null; null joins as "null", and the secret k goes
		// last.
		assertEquals("328c774d79e6b7550b64169feb2efa40", SignUtils.sign(params, "k")); // md5("12nullk")
		// The caller's list is left in name order after signing.
		assertEquals("a", params.get(0).getName());
	}

	@Test
	public void cardDataAndPinBlocksDecryptBackWithTheirKeys() throws Exception {
		Host.server(); // BouncyCastle first, as on Android
		String cardKey = "wft3deskey0123456789abcd";
		String card = "16" + "622588******2222";
		assertEquals(card, TripleDesUtil.decrypt3Des(cardKey, TripleDesUtil.encrypt3Des(cardKey, card)));
		// An empty key yields null rather than an exception.
		assertNull(TripleDesUtil.encrypt3Des("", card));

		byte[] random = KeyUtils.hexToBytes("1122334455667788");
		assertEquals("1122334455667788", KeyUtils.bytesToHex(random));
		String pinKey = "0123456789ABCDEFFEDCBA9876543210";
		// The PIN key is 32 hex characters, which is 16 bytes of double-length 3DES.
		byte[] key = KeyUtils.deriveKey(pinKey, random);
		// Only the first 8 bytes are compared: they are the random number encrypted under the PIN
		// key.
		assertArrayEquals(Arrays.copyOf(TripleDesCipher.encrypt(KeyUtils.hexToBytes(pinKey), random), 8), Arrays.copyOf(key, 8));
		// The length 06, then the six PIN digits, padded with F to 8 bytes.
		byte[] pinBlock = TripleDesCipher.encrypt(key, KeyUtils.hexToBytes("06123456FFFFFFFF"));
		Cipher des = Cipher.getInstance("DESede/ECB/NoPadding");
		des.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DESede"));
		// bytesToHex writes lowercase, which is why the expected block ends in ffffffff.
		assertEquals("06123456ffffffff", KeyUtils.bytesToHex(des.doFinal(pinBlock, 0, 8)));
	}
}
