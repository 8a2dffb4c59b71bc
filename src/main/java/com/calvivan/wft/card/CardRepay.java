/*
 * Plain record for one cardrepay row, filled by CardDbAdapter; repayId stays -1 until read from
 * the table's repay_id key.
 */
package com.calvivan.wft.card;

public final class CardRepay {
	
	public int repayId = -1;
	public String cardNo;
	public String realName;
	public String bankName;
	public String bankCode;
	
	@Override
	public final String toString() {
		return "CardRepay [ID=" + repayId + ", card_no=" + cardNo + ", real_name=" + realName + ", bank_code="
				+ bankCode + ", bank_name=" + bankName + "]";
	}
}
