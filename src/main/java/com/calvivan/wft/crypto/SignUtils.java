/*
 * Signs a gateway request by joining the values in the caller's order, with no separator, and
 * hashing the result with Md5Util.md5Hex.
 */
package com.calvivan.wft.crypto;

import java.util.List;

/**
 * 网关请求签名：按参数名排序后的参数值依次拼接，取MD5
 */
public final class SignUtils {

	/**
	 * @param values 按参数名升序排列的参数值，不含sign
	 * @return 小写16进制的MD5摘要
	 */
	public static String sign(List values) {
		StringBuilder builder = new StringBuilder();
		for (Object value : values) {
			builder.append(value);
		}
		return Md5Util.md5Hex(builder.toString());
	}
}
