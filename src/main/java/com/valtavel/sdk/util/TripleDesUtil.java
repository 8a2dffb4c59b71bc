/*
 * Encrypts text to Base642 text and decrypts it back with DESede, using the UTF-8 bytes of the key
 * string directly as the key, so that byte length must suit DESede.
 */
package com.valtavel.sdk.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES加密解密工具类
 */
public final class TripleDesUtil {

	public static String encrypt3Des(String key, String str) {
		try {
			byte[] keybyte = key.getBytes("UTF-8");
			byte[] src = str.getBytes("UTF-8");
			SecretKeySpec deskey = new SecretKeySpec(keybyte, "DESede");
			Cipher cipher = Cipher.getInstance("DESede");
			cipher.init(Cipher.ENCRYPT_MODE, deskey);
			byte[] enCoBytes = cipher.doFinal(src);
			return new String(Base642.encode(enCoBytes), "UTF-8");
		} catch (Exception e) {
			// Any failure, such as a bad key or corrupt input, prints the stack trace and returns
			// null instead of throwing.
			e.printStackTrace();
			return null;
		}
	}

	public static String decrypt3Des(String key, String str) {
		try {
			byte[] keybyte = key.getBytes("UTF-8");
			// Decoding skips bytes outside the alphabet, so line breaks in the input do no harm.
			byte[] src = Base642.decode(str.getBytes("UTF-8"));
			SecretKeySpec deskey = new SecretKeySpec(keybyte, "DESede");
			Cipher cipher = Cipher.getInstance("DESede");
			cipher.init(Cipher.DECRYPT_MODE, deskey);
			byte[] deCoBytes = cipher.doFinal(src);
			return new String(deCoBytes, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
