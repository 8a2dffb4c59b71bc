package com.a.a.modem;

/**
 * FskEncoder.encodeFrame的结果: PCM bytes and their count.
 */
public class EncodedFrame {
	public byte[] data;
	public int length;
}
