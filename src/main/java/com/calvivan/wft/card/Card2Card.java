/*
 * Plain record for one card2card row, filled field by field by CardDbAdapter; toString prints
 * every field.
 */
package com.calvivan.wft.card;

public final class Card2Card {
	
	/**
	 * -1 marks a record not read from the table. getCard2CardList sets it from card_id, and
	 * insertCard2Card does not write it.
	 */
	public int cardId = -1;
	public String bankCode;
	public String bankName;
	public String cardName;
	public String confirmCardNo;
	public String province;
	public String city;
	public String cardNet;
	
	@Override
	public final String toString() {
		return "Card2Card [ID=" + cardId + ", confirm_cardno=" + confirmCardNo + ", card_name=" + cardName
				+ ", bank_name=" + bankName + ", bank_code=" + bankCode + ", province=" + province + ", city="
				+ city + ", card_net=" + cardNet + "]";
	}
}
