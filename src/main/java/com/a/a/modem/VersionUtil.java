package com.a.a.modem;

/**
 * 刷卡器固件版本
 */
public class VersionUtil {
	/**
	 * A 7-char version such as "XXX3.00" is high from 3.0 on; anything unreadable is low.
	 */
	public static boolean isHighVersion(String ver) {
		try {
			return Double.valueOf(ver.substring(3, 7)) >= 3.0D;
		} catch (Exception e) {
			return false;
		}
	}
}
