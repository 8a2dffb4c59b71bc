/*
 * Builds the standard Base64 tables once in a static block, then encodes byte arrays into padded
 * Base64 ASCII bytes with no line breaks. encode turns each whole 3-byte group into 4 output
 * bytes, then handles 1 or 2 trailing bytes with '=' padding. TripleDesUtil uses it to turn cipher
 * output into a string.
 */
package com.calvivan.wft.crypto;

public final class Base64Util {

    private static byte[] encodeTable;
	private static byte[] decodeTable;
	final static byte[] LINE_SEPARATOR = "\r\n".getBytes();
	static {

		decodeTable = new byte[255];
		encodeTable = new byte[64];

		// Every byte value outside the alphabet keeps -1 in decodeTable.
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

		// Indexes 0-25 map to 'A'-'Z', 26-51 to 'a'-'z', 52-61 to '0'-'9', and 62 and 63 to '+'
		// and '/'.
		for (int i = 0; i <= 25; i++) {
			encodeTable[i] = (byte) ('A' + i);
		}

		for (int i = 0, j = 26; i + j <= 51; i++) {
			encodeTable[i + j] = (byte) ('a' + i);
		}

		for (int i = 0, j = 52; i + j <= 61; i++) {
			encodeTable[i + j] = (byte) ('0' + i);
		}

		encodeTable[62] = '+';
		encodeTable[63] = '/';
	}

	public static byte[] encode(final byte[] byteContent) {
		
		// The length is measured in bits, so the remainder mod 24 is 0, 8 or 16, meaning 0, 1 or 2
		// leftover bytes. For example, 5 bytes give 40 bits: one full group plus a remainder of
		// 16, which produces 8 output bytes.
		int contentLength = byteContent.length * 8;
		int unLength = contentLength % 24;
		int tripletLength = contentLength / 24;
		byte[] encodedByte = null;
		// Any remainder adds one padded 4-byte block; empty input gives an empty array.
		if (unLength != 0) {
			encodedByte = new byte[4 * (tripletLength + 1)];
		} else {
			encodedByte = new byte[4 * tripletLength];
		}

		byte triplet0;
		byte triplet1;
		byte triplet2;
		byte lowNibble1;
		byte lowBits0;
		// 右移后的高位部分；负数时异或掉符号扩展出来的位
		byte high0;
		byte high1;
		byte high2;
		int currentPos = 0;
		for (int i = 0; i < tripletLength; i++) {
			triplet0 = byteContent[3 * i];
			triplet1 = byteContent[3 * i + 1];
			triplet2 = byteContent[3 * i + 2];

			lowNibble1 = (byte) (triplet1 & 0x0F);
			lowBits0 = (byte) (triplet0 & 0x03);
			// Example for a negative byte: 0xFF >> 2 is all ones, and XOR with 0xC0 leaves 0x3F =
			// 63, the same result as an unsigned shift; high1 and high2 follow the same pattern
			// with 0xF0 and 0xFC.
			high0 = (triplet0 & ~0x7F) == 0 ? (byte) (triplet0 >> 2) : (byte) (triplet0 >> 2 ^ 0xC0);
			high1 = (triplet1 & ~0x7F) == 0 ? (byte) (triplet1 >> 4) : (byte) (triplet1 >> 4 ^ 0xF0);
			high2 = (triplet2 & ~0x7F) == 0 ? (byte) (triplet2 >> 6) : (byte) (triplet2 >> 6 ^ 0xFC);

			encodedByte[currentPos] = encodeTable[high0];
			// The second character joins byte 0's low 2 bits, moved to bits 4-5, with byte 1's
			// high 4 bits. The third joins byte 1's low 4 bits with byte 2's top 2 bits. The
			// fourth is byte 2's low 6 bits.
			encodedByte[currentPos + 1] = encodeTable[high1 | (lowBits0 << 4)];
			encodedByte[currentPos + 2] = encodeTable[high2 | (lowNibble1 << 2)];
			encodedByte[currentPos + 3] = encodeTable[triplet2 & 0x3F];

			currentPos += 4;

		}
		switch (unLength) {
		case 0:
			break;
		case 8:
			triplet0 = byteContent[3 * tripletLength];

			lowBits0 = (byte) (triplet0 & 0x03);
			high0 = (triplet0 & ~0x7F) == 0 ? (byte) (triplet0 >> 2) : (byte) (triplet0 >> 2 ^ 0xC0);

			encodedByte[currentPos] = encodeTable[high0];
			encodedByte[currentPos + 1] = encodeTable[lowBits0 << 4];
			// One leftover byte yields two characters, the second holding only its low 2 bits
			// followed by zero bits; two '=' then fill out the 4-byte block.
			encodedByte[currentPos + 2] = '=';
			encodedByte[currentPos + 3] = '=';
			break;
		case 16:
			triplet0 = byteContent[3 * tripletLength];
			triplet1 = byteContent[3 * tripletLength + 1];

			lowNibble1 = (byte) (triplet1 & 0x0F);
			lowBits0 = (byte) (triplet0 & 0x03);
			high0 = (triplet0 & ~0x7F) == 0 ? (byte) (triplet0 >> 2) : (byte) (triplet0 >> 2 ^ 0xC0);
			high1 = (triplet1 & ~0x7F) == 0 ? (byte) (triplet1 >> 4) : (byte) (triplet1 >> 4 ^ 0xF0);

			encodedByte[currentPos] = encodeTable[high0];
			encodedByte[currentPos + 1] = encodeTable[high1 | (lowBits0 << 4)];
			// Two leftover bytes yield three characters, the last made from byte 1's low 4 bits
			// shifted left by 2; one '=' completes the block.
			encodedByte[currentPos + 2] = encodeTable[lowNibble1 << 2];
			encodedByte[currentPos + 3] = '=';
			break;
		}
		return encodedByte;
	}
}
