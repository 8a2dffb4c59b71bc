/*
 * Read-only view of a trade result. The constructor parses the string into a JSONObject and throws
 * JSONException if it is not one. Each accessor then reads a single key.
 */
package com.valtavel.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易结果，解析Intent的"ZXBResult"（{@link com.valtavel.sdk.util.Utils#buildPayParams}生成的JSON）
 */
public final class TradeResult {

	private JSONObject json;

	public TradeResult(String json) throws JSONException {
		this.json = new JSONObject(json);
	}

	/**
	 * optString returns an empty string for a missing key, so no accessor throws once construction
	 * has succeeded.
	 */
	public final String merchantName() {
		return json.optString("merchant_name");
	}

	public final String merchantId() {
		return json.optString("merchant_id");
	}

	public final String orderId() {
		return json.optString("order_id");
	}

	public final String terminalId() {
		return json.optString("terminal_id");
	}

	public final String cardNumber() {
		return json.optString("card_no");
	}

	public final String cardType() {
		return json.optString("card_type");
	}

	public final String amount() {
		return json.optString("order_amount");
	}

	public final String time() {
		return json.optString("order_time");
	}

}
