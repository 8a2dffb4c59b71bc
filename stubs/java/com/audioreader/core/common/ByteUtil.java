// Stand-in for the outside audio reader SDK (not the real library): only what the driver calls.
package com.audioreader.core.common;

import java.io.UnsupportedEncodingException;

public class ByteUtil {
	/** Big-endian. */
	public static short readShort(byte[] bytes, int offset) {
		return (short) (((bytes[offset] & 0xFF) << 8) | (bytes[offset + 1] & 0xFF));
	}

	public static String toHexString(byte[] bytes, int offset, int length) {
		StringBuilder hex = new StringBuilder();
		for (int i = offset; i < offset + length; i++) {
			hex.append("0123456789ABCDEF".charAt((bytes[i] >> 4) & 0x0F));
			hex.append("0123456789ABCDEF".charAt(bytes[i] & 0x0F));
		}
		return hex.toString();
	}

	public static String decodeString(byte[] bytes, int offset, int length) throws UnsupportedEncodingException {
		return new String(bytes, offset, length, "GBK");
	}
}
