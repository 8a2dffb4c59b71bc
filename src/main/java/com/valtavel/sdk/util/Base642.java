/*
 * Converts between bytes and standard Base64 text with lookup tables built once in the static
 * block. encode packs each 3 bytes into 4 characters and pads a 1- or 2-byte tail with '=', adding
 * no line breaks. decode first drops every byte that is neither '=' nor in the alphabet, then
 * rebuilds bytes from each 4-character group.
 */
package com.valtavel.sdk.util;

/**
 * Base64 工具类
 */
public final class Base642 {

	static final byte[] lineSeparator = "\r\n".getBytes();

	/**
	 * Maps an ASCII code to its 6-bit value, or to -1 outside the alphabet; it covers every
	 * non-negative byte.
	 */
	private static byte[] decodeTable = new byte[255];
	/**
	 * Maps a 6-bit value 0..63 to A-Z, a-z, 0-9, '+' or '/'.
	 */
	private static byte[] encodeTable = new byte[64];

	static {
		for (int i = 0; i < 255; i++) {
			decodeTable[i] = -1;
		}

		for (int i = 'Z'; i >= 'A'; i--) {
			decodeTable[i] = (byte) (i - 'A');
		}

		for (int i = 'z'; i >= 'a'; i--) {
			decodeTable[i] = (byte) (i - 'a' + 26);
		}

		for (int i = '9'; i >= '0'; i--) {
			decodeTable[i] = (byte) (i - '0' + 52);
		}

		decodeTable['+'] = 62;
		decodeTable['/'] = 63;

		for (int i = 0; i <= 25; i++) {
			encodeTable[i] = (byte) ('A' + i);
		}

		for (int i = 26, j = 0; i <= 51; i++, j++) {
			encodeTable[i] = (byte) ('a' + j);
		}

		for (int i = 52, j = 0; i <= 61; i++, j++) {
			encodeTable[i] = (byte) ('0' + j);
		}

		encodeTable[62] = '+';
		encodeTable[63] = '/';
	}

	// 解码
	public static byte[] decode(byte[] e) {
		// 只保留合法字符和'='
		byte[] base64 = new byte[e.length];
		int index = 0;
		for (int i = 0; i < e.length; i++) {
			byte bin = e[i];
			// Bytes above 127 are negative in Java, and the bin >= 0 test keeps them out of the
			// table; CR, LF and spaces are dropped here.
			if (bin == '=' || (bin >= 0 && decodeTable[bin] != -1)) {
				base64[index++] = e[i];
			}
		}

		byte[] base642 = new byte[index];
		System.arraycopy(base64, 0, base642, 0, index);

		if (base642.length == 0) {
			return new byte[0];
		}

		int numberQuadruple = base642.length / 4;
		// 去掉末尾的'='后的长度
		int dataLength = base642.length;
		while (dataLength > 0 && base642[dataLength - 1] == '=') {
			dataLength--;
		}
		if (dataLength == 0) {
			return new byte[0];
		}

		// Each 4-character group gives 3 bytes, less one for each '=' removed: "TWE=" has
		// dataLength 3 and one group, so 3 - 1 = 2 bytes, "Ma".
		byte[] raw = new byte[dataLength - numberQuadruple];
		int rawIdx = 0;
		for (int i = 0; i < numberQuadruple; i++) {
			int dataIdx = i * 4;
			byte p1 = base642[dataIdx + 2];
			byte p2 = base642[dataIdx + 3];

			byte b1 = decodeTable[base642[dataIdx]];
			byte b2 = decodeTable[base642[dataIdx + 1]];

			if (p1 != '=' && p2 != '=') {
				byte b3 = decodeTable[p1];
				byte b4 = decodeTable[p2];

				raw[rawIdx] = (byte) (b1 << 2 | b2 >> 4);
				raw[rawIdx + 1] = (byte) ((b2 & 0xf) << 4 | ((b3 >> 2) & 0xf));
				raw[rawIdx + 2] = (byte) (b3 << 6 | b4);
			} else if (p1 == '=') {
				// A group that ends in "==" carries one byte, built from its first two characters.
				raw[rawIdx] = (byte) (b2 >> 4 | b1 << 2);
			} else if (p2 == '=') {
				byte b3 = decodeTable[p1];
				raw[rawIdx] = (byte) (b1 << 2 | b2 >> 4);
				raw[rawIdx + 1] = (byte) ((b2 & 0xf) << 4 | ((b3 >> 2) & 0xf));
			}
			rawIdx += 3;
		}

		return raw;
	}

	// 编码
	public static byte[] encode(byte[] raw) {
		// Bits mod 24 is 0, 8 or 16, which means 0, 1 or 2 bytes are left after the full triples;
		// any leftover needs one more padded group.
		int modulusLen = (raw.length * 8) % 24;
		int numTriples = (raw.length * 8) / 24;
		byte[] buf;

		if (modulusLen != 0) {
			buf = new byte[(numTriples + 1) * 4];
		} else {
			buf = new byte[(numTriples) * 4];
		}

		for (int i = 0, d = 0; i < numTriples; i++, d += 3) {
			byte p1 = raw[d];
			byte p2 = raw[d + 1];
			byte p3 = raw[d + 2];

			byte p22 = (byte) (p2 & 0xf);
			byte p11 = (byte) (p1 & 3);

			byte p1Sign = (byte) (p1 & (byte) 0x80);// 转成无符号
			byte p2Sign = (byte) (p2 & (byte) 0x80);// 转成无符号
			byte p3Sign = (byte) (p3 & (byte) 0x80);// 转成无符号

			// Java's >> copies the sign bit, so for a negative byte the XOR clears the copied high
			// bits and gives the unsigned shift: 0xFF gives 63.
			p1 = (p1Sign == 0) ? (byte) (p1 >> 2)
					: (byte) ((p1 >> 2) ^ (byte) 0xc0);
			p2 = (p2Sign == 0) ? (byte) (p2 >> 4)
					: (byte) ((p2 >> 4) ^ (byte) 0xf0);
			p3 = (p3Sign == 0) ? (byte) (p3 >> 6)
					: (byte) ((p3 >> 6) ^ (byte) 0xfc);

			// For "Man" (0x4D 0x61 0x6E) the four indices are 19, 22, 5 and 46, which gives
			// "TWFu".
			buf[i * 4] = encodeTable[p1];
			buf[i * 4 + 1] = encodeTable[p2 | (p11 << 4)];
			buf[i * 4 + 2] = encodeTable[p3 | (p22 << 2)];
			buf[i * 4 + 3] = encodeTable[raw[d + 2] & 0x3f];
		}

		int idx = numTriples * 3;

		if (modulusLen == 8) {
			byte p1 = raw[idx];
			byte p1Sign = (byte) (p1 & (byte) 0x80);// 转成无符号
			p1 = (p1Sign == 0) ? (byte) (p1 >> 2)
					: (byte) ((p1 >> 2) ^ (byte) 0xc0);

			byte p11 = (byte) (raw[idx] & 3);

			buf[(numTriples * 4)] = encodeTable[p1];
			buf[(numTriples * 4) + 1] = encodeTable[p11 << 4];
			buf[(numTriples * 4) + 2] = '=';
			buf[(numTriples * 4) + 3] = '=';
		} else if (modulusLen == 16) {
			byte p1 = raw[idx];
			byte p2 = raw[idx + 1];

			byte p22 = (byte) (p2 & 0xf);
			byte p11 = (byte) (p1 & 3);

			byte p1Sign = (byte) (p1 & (byte) 0x80);// 转成无符号
			byte p2Sign = (byte) (p2 & (byte) 0x80);// 转成无符号

			p1 = (p1Sign == 0) ? (byte) (p1 >> 2)
					: (byte) ((p1 >> 2) ^ (byte) 0xc0);
			p2 = (p2Sign == 0) ? (byte) (p2 >> 4)
					: (byte) ((p2 >> 4) ^ (byte) 0xf0);

			buf[(numTriples * 4)] = encodeTable[p1];
			buf[(numTriples * 4) + 1] = encodeTable[p2 | (p11 << 4)];
			buf[(numTriples * 4) + 2] = encodeTable[(p22 << 2)];
			buf[(numTriples * 4) + 3] = '=';
		}

		return buf;
	}

}
