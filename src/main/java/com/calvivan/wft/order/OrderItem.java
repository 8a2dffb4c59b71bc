/*
 * Holds one transaction-detail record as plain strings, each starting null and changed only
 * through its setter. The list adapter shows productName, dataText, a payment label from status,
 * and either paidAmount or productPrice. Implementing Serializable lets an instance travel as an
 * Intent or Bundle extra.
 */
package com.calvivan.wft.order;

import java.io.Serializable;

/**
 * 交易明细列表项
 */
public final class OrderItem implements Serializable {

	/**
	 * Nothing here parses or checks a value, so amounts, card number and fee stay exactly as the
	 * strings given.
	 */
	private String orderId = null;
	private String notifyType = null;
	private String payOrderNo = null;
	/**
	 * The list adapter shows this only when status is "1". It shows productPrice only when status
	 * is "0".
	 */
	private String paidAmount = null; // 支付金额
	private String dataText = null;
	private String productName = null;
	private String productPrice = null; // 商品价格
	/**
	 * The adapter compares with equals against "0" and "1" only, so a value such as " 1", or null,
	 * gets no label or amount.
	 */
	private String status = null; // 0-未支付，1-支付
	private String cardNo = null;
	private String userName = null;
	private String cardAmount = null;
	private String fee = null;
	private String bankName = null;
	private String payType = null;

	public final String getOrderId() {
		return orderId;
	}

	public final void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public final String getPayOrderNo() {
		return payOrderNo;
	}

	public final void setNotifyType(String notifyType) {
		this.notifyType = notifyType;
	}

	public final String getPaidAmount() {
		return paidAmount;
	}

	public final void setPayOrderNo(String payOrderNo) {
		this.payOrderNo = payOrderNo;
	}

	public final String getDataText() {
		return dataText;
	}

	public final void setPaidAmount(String paidAmount) {
		this.paidAmount = paidAmount;
	}

	public final String getProductName() {
		return productName;
	}

	public final void setDataText(String dataText) {
		this.dataText = dataText;
	}

	public final String getProductPrice() {
		return productPrice;
	}

	public final void setProductName(String productName) {
		this.productName = productName;
	}

	public final String getStatus() {
		return status;
	}

	public final void setProductPrice(String productPrice) {
		this.productPrice = productPrice;
	}

	public final String getCardNo() {
		return cardNo;
	}

	/**
	 * Setting status decides which amount the list shows, so paidAmount or productPrice must be
	 * set to match.
	 */
	public final void setStatus(String status) {
		this.status = status;
	}

	public final String getUserName() {
		return userName;
	}

	public final void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public final String getFee() {
		return fee;
	}

	public final void setUserName(String userName) {
		this.userName = userName;
	}

	public final String getBankName() {
		return bankName;
	}

	public final void setCardAmount(String cardAmount) {
		this.cardAmount = cardAmount;
	}

	public final String getPayType() {
		return payType;
	}

	public final void setFee(String fee) {
		this.fee = fee;
	}

	public final void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public final void setPayType(String payType) {
		this.payType = payType;
	}
}
