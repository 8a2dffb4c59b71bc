/*
 * One regex replaces everything before the first slash after "://", including any port, with the
 * property's value.
 */
package com.valtavel.sdk.util;

/**
 * 服务器地址设置：系统属性 wft.server（如 http://127.0.0.1:8080）设置时，把代码中各服务器地址的
 * 协议和主机换成它，路径不变；未设置时地址保持原样。
 */
public final class ServerAddress {

	public static String resolve(String url) {
		String server = System.getProperty("wft.server");
		if (server == null || server.length() == 0) {
			return url;
		}
		return url.replaceFirst("^[a-zA-Z]+://[^/]+", server);
	}
}
