/*
 * Holds the details of one card repayment as plain strings, with a getter and setter for each
 * field; every field starts as null and stays so until set. Being Serializable, an instance can be
 * put into an Intent or Bundle and passed between screens. Amounts and fees are kept as text, so
 * no arithmetic or formatting happens here.
 */
package com.calvivan.wft.cardrepayment;

import java.io.Serializable;

public final class CardRepaymentInfo implements Serializable {
	private String amount = null;
	private String bankCode = null;
	private String phone = null;
	/**
	 * cardNo is the key CardSaveAndPayTask uses to look up already saved cards before it inserts
	 * one.
	 */
	private String cardNo = null;
	private String repaymentAmount = null;
	private String fee = null;
	/**
	 * totalAmount, not amount or repaymentAmount, is the figure CardSaveAndPayTask hands to the
	 * payment start call.
	 */
	private String totalAmount = null;
	private String remark = null;
	private String branchName = null;

	private String bankName = null;

	private String goodNumber = null;
	private String goodsName = null;
	/**
	 * proName is passed to the payment start call next to totalAmount.
	 */
	private String proName = null;
	private String province = null;

	/**
	 * cardholderName, together with bankCode, cardNo and bankName, is copied into the saved card
	 * record after an ok order.
	 */
	private String cardholderName = null;

	public String getCardholderName() {
		return cardholderName;
	}

	public void setCardholderName(String cardholderName) {
		this.cardholderName = cardholderName;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getRepaymentAmount() {
		return repaymentAmount;
	}

	public void setRepaymentAmount(String repaymentAmount) {
		this.repaymentAmount = repaymentAmount;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public String getGoodNumber() {
		return goodNumber;
	}

	public void setGoodNumber(String goodNumber) {
		this.goodNumber = goodNumber;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getProName() {
		return proName;
	}

	public void setProName(String proName) {
		this.proName = proName;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

}
