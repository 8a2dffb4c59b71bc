/*
 * Encrypts a UTF-8 string with Triple DES through the JCE "DESede" transformation and the
 * provider's default mode and padding, then returns the ciphertext as a Base64 string built by
 * Base64Util.
 */
package com.calvivan.wft.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class TripleDesUtil {

	/**
	 *
	 * TripleDES加密，结果以Base64字符串返回
	 *
	 * @param key
	 *            密钥
	 * @param content
	 *            需加密的内容
	 * @return 加密后的Base64字符串，出错时为null
	 */
	public static String encrypt(String key, String content) {
		String result = null;

		try {
			byte[] keyBytes = key.getBytes("UTF-8");
			byte[] contentBytes = content.getBytes("UTF-8");
			// The key string's UTF-8 bytes become the key unchanged. A key of the wrong length or
			// any other failure, including a null argument, is caught and gives null.
			SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "DESede");

			Cipher cipher = Cipher.getInstance("DESede");
			cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
			byte[] encryptedByte = cipher.doFinal(contentBytes);
			result = new String(Base64Util.encode(encryptedByte), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}

		return result;

	}
}
