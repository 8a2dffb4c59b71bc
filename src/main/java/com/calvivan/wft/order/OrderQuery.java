package com.calvivan.wft.order;

/**
 * 账户明细OrderQuery
 */
public final class OrderQuery {

	/**
	 * Every field starts null and stays null until set. Values are kept as strings, so nothing
	 * here parses or checks a date, order id or amount.
	 */
	private String date = null;

	public final String getDate() {
		return date;
	}

	private String mobile = null;

	public final void setMobile(final String aMobile) {
		this.mobile = aMobile;
	}

	public final String getMobile() {
		return this.mobile;
	}

	private String amount = null;

	public final void setAmount(final String amount) {
		this.amount = amount;
	}

	public final String getAmount() {
		return this.amount;
	}

	private String orderId = null;

	public final void setOrderId(final String aOrderId) {
		this.orderId = aOrderId;
	}

	public final String getOrderId() {
		return this.orderId;
	}

	private String productName = null;

	public final void setProductName(final String aProductName) {
		this.productName = aProductName;
	}

	public final String getProductName() {
		return this.productName;
	}
}
