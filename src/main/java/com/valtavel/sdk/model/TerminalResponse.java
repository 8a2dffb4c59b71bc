/*
 * Parses a terminal reply from JSON text into ten string fields for request, terminal, order and
 * status data; only the result string, response code and message have getters.
 */
package com.valtavel.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 终端响应实体
 */
@SuppressWarnings("unused")
public final class TerminalResponse {

	// 应用密钥
	private String appKey;
	// 请求编号
	private String reqId;
	// 终端号
	private String terminalId;
	// 响应结果字节数组
	private String retByte;
	// 外部订单号
	private String externalId;
	// 交易金额
	private String ordAmt;
	// 响应代码
	private String rspCode;
	// 响应消息
	private String rspMsg;
	// 响应结果字符串
	private String retStr;
	// 签名信息
	private String sign;

	/**
	 * Every key is optional: an absent one leaves its field null, while text that is not a JSON
	 * object throws JSONException.
	 */
	public TerminalResponse(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);

		if (jsonObject.has("app_key")) {
			this.appKey = jsonObject.getString("app_key");
		}
		if (jsonObject.has("req_id")) {
			this.reqId = jsonObject.getString("req_id");
		}
		if (jsonObject.has("terminal_id")) {
			this.terminalId = jsonObject.getString("terminal_id");
		}
		if (jsonObject.has("ret_byte")) {
			this.retByte = jsonObject.getString("ret_byte");
		}
		if (jsonObject.has("external_id")) {
			this.externalId = jsonObject.getString("external_id");
		}
		if (jsonObject.has("ord_amt")) {
			this.ordAmt = jsonObject.getString("ord_amt");
		}
		if (jsonObject.has("rsp_code")) {
			this.rspCode = jsonObject.getString("rsp_code");
		}
		if (jsonObject.has("rsp_msg")) {
			this.rspMsg = jsonObject.getString("rsp_msg");
		}
		// Unlike the other keys, the result string is read from the camelCase key retStr.
		if (jsonObject.has("retStr")) {
			this.retStr = jsonObject.getString("retStr");
		}

		if (jsonObject.has("sign")) {
			this.sign = jsonObject.getString("sign");
		}

	}

	/**
	 * Returns null when the reply had no retStr key.
	 */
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
