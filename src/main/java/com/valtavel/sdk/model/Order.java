/*
 * Serializable payment order passed between screens in an Intent extra. The constructor sets seven
 * fields. Afterwards only type, through setType, and callbackCode, through setExtra, can change;
 * every other field is fixed once built.
 */
package com.valtavel.sdk.model;

import java.io.Serializable;

/**
 * 订单，通过Intent的"ZXBOrder"传递
 */
public final class Order implements Serializable {

	// 订单号
	private String reqId;
	// 订单金额
	private String ordAmt;
	// 请求类型
	private String type;
	// 返回地址
	private String retUrl;
	// 回调地址
	private String callbackUrl;
	// 商品名称
	private String goodsName;
	// 手机号
	private String mobile;
	// 额外参数，作为callback_code发送
	private String callbackCode;

	public Order(String reqId, String ordAmt, String type, String retUrl, String callbackUrl, String goodsName,
			String mobile) {
		this.reqId = reqId;
		this.ordAmt = ordAmt;
		this.type = type;
		this.retUrl = retUrl;
		this.callbackUrl = callbackUrl;
		this.goodsName = goodsName;
		this.mobile = mobile;
	}

	/**
	 * The value is stored in callbackCode, which getCallbackCode returns. The setter and the
	 * getter use different names for the same field.
	 */
	public final void setExtra(String extra) {
		this.callbackCode = extra;
	}

	public final String getCallbackCode() {
		return this.callbackCode;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final String getType() {
		return this.type;
	}

	public final String getReqId() {
		return this.reqId;
	}

	public final String getOrdAmt() {
		return this.ordAmt;
	}

	public final String getRetUrl() {
		return this.retUrl;
	}

	public final String getCallbackUrl() {
		return this.callbackUrl;
	}

	public final String getGoodsName() {
		return this.goodsName;
	}

	public final String getMobile() {
		return this.mobile;
	}

}
