/*
 * Parses the response code, message and signature of a generic reply from JSON text.
 */
package com.valtavel.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础响应实体
 */
@SuppressWarnings("unused")
public final class BaseResponse {

	// 响应代码
	private String respCode;
	// 响应消息
	private String respMsg;
	// 签名信息
	private String sign;

	/**
	 * The JSON key rsp_code fills respCode; missing keys leave fields null and malformed text
	 * throws JSONException.
	 */
	public BaseResponse(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);

		if (jsonObject.has("rsp_code")) {
			this.respCode = jsonObject.getString("rsp_code");
		}
		if (jsonObject.has("rsp_msg")) {
			this.respMsg = jsonObject.getString("rsp_msg");
		}

		if (jsonObject.has("sign")) {
			this.sign = jsonObject.getString("sign");
		}

	}

	public final String getRespCode() {
		return this.respCode;
	}

	public final String getRespMsg() {
		return this.respMsg;
	}

}
