/*
 * Parses a card query reply from JSON text into eleven string fields for the card, the order and
 * the response status; only card type, bank name, response code and message have getters.
 */
package com.valtavel.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询卡信息响应实体
 */
@SuppressWarnings("unused")
public final class CardQueryResponse {

	// 应用密钥
	private String appKey;
	// 卡号
	private String cardNo;
	// 卡类型
	private String cardType;
	// 卡所属银行名称
	private String cardBankName;
	// 外部订单编号
	private String externalId;
	// 请求编号
	private String reqId;
	// 交易金额
	private String ordAmt;
	// 交易日期
	private String tradeDate;
	// 响应代码
	private String rspCode;
	// 响应消息
	private String rspMsg;
	// 签名信息
	private String sign;

	/**
	 * Each field is read only when its snake_case key is present, so absent keys leave nulls; text
	 * that is not a JSON object throws JSONException before any field is set.
	 */
	public CardQueryResponse(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);

		if (jsonObject.has("app_key")) {
			this.appKey = jsonObject.getString("app_key");
		}
		if (jsonObject.has("card_no")) {
			this.cardNo = jsonObject.getString("card_no");
		}
		if (jsonObject.has("card_type")) {
			this.cardType = jsonObject.getString("card_type");
		}
		if (jsonObject.has("card_bank_name")) {
			this.cardBankName = jsonObject.getString("card_bank_name");
		}
		if (jsonObject.has("external_id")) {
			this.externalId = jsonObject.getString("external_id");
		}
		if (jsonObject.has("req_id")) {
			this.reqId = jsonObject.getString("req_id");
		}
		if (jsonObject.has("ord_amt")) {
			this.ordAmt = jsonObject.getString("ord_amt");
		}
		if (jsonObject.has("trade_date")) {
			this.tradeDate = jsonObject.getString("trade_date");
		}
		if (jsonObject.has("rsp_code")) {
			this.rspCode = jsonObject.getString("rsp_code");
		}
		if (jsonObject.has("rsp_msg")) {
			this.rspMsg = jsonObject.getString("rsp_msg");
		}
		if (jsonObject.has("sign")) {
			this.sign = jsonObject.getString("sign");
		}

	}

	/**
	 * Returns null when the reply had no card_type key.
	 */
	public final String getCardType() {
		return this.cardType;
	}

	/**
	 * Returns null when card_bank_name was absent.
	 */
	public final String getCardBankName() {
		return this.cardBankName;
	}

	public final String getRspCode() {
		return this.rspCode;
	}

	public final String getRspMsg() {
		return this.rspMsg;
	}

}
