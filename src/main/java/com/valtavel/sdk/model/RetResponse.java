/*
 * Parses a reply that carries a result string from JSON text, exposing the result, response code
 * and message.
 */
package com.valtavel.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带结果字符串的响应实体
 */
@SuppressWarnings("unused")
public final class RetResponse {

	// 应用密钥
	private String appKey;
	// 结果字节数组
	private String retByte;
	// 响应代码
	private String rspCode;
	// 响应消息
	private String rspMsg;
	// 结果字符串
	private String retStr;
	// 签名信息
	private String sign;

	/**
	 * Missing keys leave fields null; text that is not a JSON object throws JSONException.
	 */
	public RetResponse(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);

		if (jsonObject.has("app_key")) {
			this.appKey = jsonObject.getString("app_key");
		}
		if (jsonObject.has("ret_byte")) {
			this.retByte = jsonObject.getString("ret_byte");
		}
		if (jsonObject.has("rsp_code")) {
			this.rspCode = jsonObject.getString("rsp_code");
		}
		if (jsonObject.has("rsp_msg")) {
			this.rspMsg = jsonObject.getString("rsp_msg");
		}
		// This key is the camelCase retStr, unlike the snake_case keys above, so the reply must
		// spell it exactly that way.
		if (jsonObject.has("retStr")) {
			this.retStr = jsonObject.getString("retStr");
		}

		if (jsonObject.has("sign")) {
			this.sign = jsonObject.getString("sign");
		}

	}

	public final String getRetStr() {
		return this.retStr;
	}

	public final String getRspCode() {
		return this.rspCode;
	}

	public final String getRspMsg() {
		return this.rspMsg;
	}

}
