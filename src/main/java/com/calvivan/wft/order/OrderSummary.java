/*
 * Holds one month's order totals as strings; OrderExpandableAdapter parses month as an integer for
 * the group header and shows income and spend unchanged.
 */
package com.calvivan.wft.order;

/**
 * 账户明细OrderSummary
 */
public final class OrderSummary {

	private String month = null;

	public final String getMonth() {
		return month;
	}

	public final void setMonth(final String aMonth) {
		this.month = aMonth;
	}

	private String income = null;

	public final String getIncome() {
		return income;
	}

	public final void setIncome(final String aIncome) {
		this.income = aIncome;
	}

	private String spend = null;

	public final String getSpend() {
		return spend;
	}

	public final void setSpend(final String aSpend) {
		this.spend = aSpend;
	}

	private String note = null;
}
