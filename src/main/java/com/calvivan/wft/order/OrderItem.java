package com.calvivan.wft.order;

import java.io.Serializable;

/**
 * 交易明细列表项
 */
public final class OrderItem implements Serializable {

	/**
	 * A plain string holder for one row of the order list. No field is parsed or checked, so
	 * amounts and status arrive exactly as they were set.
	 */
	private String orderId = null;
	private String remark = null;
	private String createTime = null;
	/**
	 * The list adapter shows this only when status is "1". It shows unpaidAmount only when status
	 * is "0".
	 */
	private String paidAmount = null; // 支付金额
	private String dataText = null;
	private String resultName = null;
	private String unpaidAmount = null; // 未支付金额
	/**
	 * The adapter compares against the exact strings "1" and "0". Any other value, including null,
	 * leaves the row's status and money text untouched.
	 */
	private String status = null; // 0-未支付，1-支付
	private String channel = null;
	private String code = null;
	private String payer = null;
	private String memo = null;
	private String extra = null;
	private String note = null;

	public final String getOrderId() {
		return orderId;
	}

	public final void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public final String getCreateTime() {
		return createTime;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final String getPaidAmount() {
		return paidAmount;
	}

	public final void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public final String getDataText() {
		return dataText;
	}

	public final void setPaidAmount(String paidAmount) {
		this.paidAmount = paidAmount;
	}

	public final String getResultName() {
		return resultName;
	}

	public final void setDataText(String dataText) {
		this.dataText = dataText;
	}

	public final String getUnpaidAmount() {
		return unpaidAmount;
	}

	public final void setResultName(String resultName) {
		this.resultName = resultName;
	}

	public final String getStatus() {
		return status;
	}

	public final void setUnpaidAmount(String unpaidAmount) {
		this.unpaidAmount = unpaidAmount;
	}

	public final String getChannel() {
		return channel;
	}

	public final void setStatus(String status) {
		this.status = status;
	}

	public final String getCode() {
		return code;
	}

	public final void setChannel(String channel) {
		this.channel = channel;
	}

	public final String getMemo() {
		return memo;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final String getExtra() {
		return extra;
	}

	public final void setPayer(String payer) {
		this.payer = payer;
	}

	public final String getNote() {
		return note;
	}

	public final void setMemo(String memo) {
		this.memo = memo;
	}

	public final void setExtra(String extra) {
		this.extra = extra;
	}

	public final void setNote(String note) {
		this.note = note;
	}
}
