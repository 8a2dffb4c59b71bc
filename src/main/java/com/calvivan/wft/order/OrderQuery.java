package com.calvivan.wft.order;

/**
 * 账户明细OrderQuery
 */
public final class OrderQuery {

	/**
	 * Every field starts null and stays null until set. Values are kept as strings, so nothing
	 * here parses or checks a date, code or amount.
	 */
	private String date = null;

	public final String getDate() {
		return date;
	}

	private String name = null;

	public final void setName(final String aName) {
		this.name = aName;
	}

	public final String getName() {
		return this.name;
	}

	private String code = null;

	public final void setCode(final String code) {
		this.code = code;
	}

	public final String getCode() {
		return this.code;
	}

	private String type = null;

	public final void setType(final String aType) {
		this.type = aType;
	}

	public final String getType() {
		return this.type;
	}

	private String amount = null;

	public final void setAmount(final String aAmount) {
		this.amount = aAmount;
	}

	public final String getAmount() {
		return this.amount;
	}
}
