/*
 * Lists four transaction kinds; declaration order fixes each constant's ordinal.
 */
package com.valtavel.sdk.util;

/**
 * 交易类型枚举
 */
public enum TransactionType {

	MOBILE_CHARGE,
	CREDIT_CARD_REPAYMENT,
	CARD_CARD_TRANFER, 
	COLLECTION,

}
