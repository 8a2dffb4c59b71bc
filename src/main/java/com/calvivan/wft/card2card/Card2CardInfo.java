/*
 * Mutable holder for one transfer order: payee name, card number, bank name and code, province,
 * city, branch, phone, fee, total and order amounts, and a request id. Each field has its own
 * getter and setter pair, which pass values straight through without checks or conversion.
 * Implementing Serializable lets Java serialization write and read an instance as a whole.
 */
package com.calvivan.wft.card2card;

import java.io.Serializable;

public final class Card2CardInfo implements Serializable {
	/**
	 * All twelve fields start as null, and a getter returns null until its setter has run.
	 */
	private String cardName = null;
	private String cardNo = null;
	private String bankName = null;
	private String bankCode = null;
	private String province = null;
	private String city = null;
	private String branch = null;
	private String phone = null;
	/**
	 * The fee and both amounts are kept as text. Nothing here parses them or checks that total
	 * equals order plus fee, so callers must format and validate them.
	 */
	private String fee = null;
	private String totalAmount = null;
	private String orderAmount = null;
	/**
	 * The request id is passed to the payment call by Card2CardThirdSubmitTask.
	 */
	private String reqId = null;
	
	public final String getCardName() {
		return cardName;
	}
	public final void setCardName(String cardName) {
		this.cardName = cardName;
	}
	public final String getCardNo() {
		return cardNo;
	}
	public final void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public final String getBankName() {
		return bankName;
	}
	public final void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public final String getBankCode() {
		return bankCode;
	}
	public final void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}
	public final String getProvince() {
		return province;
	}
	public final void setProvince(String province) {
		this.province = province;
	}
	public final String getCity() {
		return city;
	}
	public final void setCity(String city) {
		this.city = city;
	}
	public final String getBranch() {
		return branch;
	}
	public final void setBranch(String branch) {
		this.branch = branch;
	}
	public final String getPhone() {
		return phone;
	}
	public final void setPhone(String phone) {
		this.phone = phone;
	}
	public final String getFee() {
		return fee;
	}
	public final void setFee(String fee) {
		this.fee = fee;
	}
	public final String getTotalAmount() {
		return totalAmount;
	}
	public final void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}
	public final String getOrderAmount() {
		return orderAmount;
	}
	public final void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}
	public final String getReqId() {
		return reqId;
	}
	public final void setReqId(String reqId) {
		this.reqId = reqId;
	}
	
	
}
