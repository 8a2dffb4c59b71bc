/*
 * Computes MD5 digests of strings with one shared MessageDigest created in the static block, and
 * renders each digest as lowercase hex. md5Hex encodes its input as UTF-8, digests it, and writes
 * two hex characters per byte, giving 32 characters for MD5's 16 bytes.
 */
package com.calvivan.wft.crypto;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

	/**
	 * 计算MD5摘要的时候要用到的对象，和消息摘要算法相关的工作都是它来做的
	 */
	private static MessageDigest digest = null;
	/**
	 * 16进制字符数组，用来将字节码转换成字符串的时候用
	 */
	private static char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	static {
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			System.err.println(Md5Util.class.getName() + "初始化失败，MessageDigest不支持MD5Util。");
			e.printStackTrace();
		}
	}

	// 计算字符串(utf-8)的MD5摘要，返回小写16进制字符串
	public static String md5Hex(String source) {
		String result = "";
		try {
			byte[] bytes = source.getBytes("utf-8");

			// The next call to digest() finishes the hash and also resets the shared instance, so
			// each md5Hex call starts from an empty state.
			digest.update(bytes);
			// MessageDigest对象通过调用digest方法来得到加密后的字节码，字节码是128位的

			bytes = digest.digest();
			int j = bytes.length;

			StringBuffer buf = new StringBuffer(j * 2);
			for (int i = 0; i < j; i++) {
				byte b = bytes[i];
				// The high nibble is written first, so byte 0x3c gives '3' then 'c'; masking with
				// 0xf0 before the shift drops the sign-extended bits of a negative byte.
				buf.append(HEX_DIGITS[(b & 0xf0) >> 4]);
				buf.append(HEX_DIGITS[b & 0xf]);
			}

			return buf.toString();

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

}
