/*
 * Plain holder for one swipe's reader output: text forms of the card fields, raw bytes for the
 * tracks, KSN, MAC and version, and three track lengths.
 */
package com.lorrerex;

/**
 * 刷卡器返回的数据
 */
public class SwipeResult {
	public String formatId;
	public String ksn;
	public String encTracks;
	public String randomNumber;
	public String maskedPan;
	public String expiryDate;
	public String cardHolderName;
	public byte[] encTrackBytes;
	public byte[] randomNumberBytes;
	public byte[] ksnBytes;
	public byte[] mac;
	public byte[] versionBytes;
	public int track1Length;
	public int track2Length;
	public int track3Length;
}
