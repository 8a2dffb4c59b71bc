// Stand-in for the outside audio reader SDK (not the real library): only what the driver calls.
package com.audiocard.core.util;

public class ByteUtil {
	public static String bytesToHex(byte[] bytes) {
		StringBuilder hex = new StringBuilder();
		for (int i = 0; i < bytes.length; i++) {
			hex.append("0123456789ABCDEF".charAt((bytes[i] >> 4) & 0x0F));
			hex.append("0123456789ABCDEF".charAt(bytes[i] & 0x0F));
		}
		return hex.toString();
	}

	public static byte[] hexToBytes(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	/** Big-endian. */
	public static short readShort(byte[] bytes, int offset) {
		return (short) (((bytes[offset] & 0xFF) << 8) | (bytes[offset + 1] & 0xFF));
	}

	/** dst's first dstLen bytes followed by src's first srcLen bytes (dst itself when it has room). */
	public static byte[] appendBytes(byte[] dst, int dstLen, byte[] src, int srcLen) {
		byte[] result = dst;
		if (dst.length < dstLen + srcLen) {
			result = new byte[dstLen + srcLen];
			System.arraycopy(dst, 0, result, 0, dstLen);
		}
		System.arraycopy(src, 0, result, dstLen, srcLen);
		return result;
	}
}
