/*
 * Parses a balance query reply from JSON text into string fields and exposes the balance, response
 * code and message.
 */
package com.valtavel.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 余额查询响应实体
 */
@SuppressWarnings("unused")
public final class BalanceResponse {

	// 账户余额
	private String balance;
	// 应用密钥
	private String appKey;
	// 响应代码
	private String rspCode;
	// 响应消息
	private String rspMsg;
	// 手机号
	private String mobile;

	/**
	 * Throws JSONException when the text is not a JSON object; any missing key leaves its field
	 * null, so callers must allow for null from the getters.
	 */
	public BalanceResponse(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);

		if (jsonObject.has("balance")) {
			this.balance = jsonObject.getString("balance");
		}
		if (jsonObject.has("app_key")) {
			this.appKey = jsonObject.getString("app_key");
		}
		if (jsonObject.has("rsp_code")) {
			this.rspCode = jsonObject.getString("rsp_code");
		}
		if (jsonObject.has("rsp_msg")) {
			this.rspMsg = jsonObject.getString("rsp_msg");
		}
		if (jsonObject.has("mobile")) {
			this.mobile = jsonObject.getString("mobile");
		}

	}

	public final String getBalance() {
		return this.balance;
	}

	public final String getRspCode() {
		return this.rspCode;
	}

	public final String getRspMsg() {
		return this.rspMsg;
	}

}
