/*
 * Holds shared lookup tables and process-wide mutable state. There are parallel arrays of drawable
 * and string resource ids for banks, phone recharge amounts, order inquiry tabs and product names,
 * plus service endpoints passed through ServerAddress.resolve. Static fields hold the session,
 * balance, login state and tab selection.
 */
package com.calvivan.wft.config;

import com.calvivan.wft.R;
import com.valtavel.sdk.util.ServerAddress;

public final class Constants {

	/**
	 * bankIcons and bankNames are parallel, so index i of one must describe the same bank as index
	 * i of the other; BankSelectActivity sizes its list from bankIcons.
	 */
	public static int[] bankIcons = { R.drawable.bank_icbc,
			R.drawable.bank_ccb, R.drawable.bank_abc, R.drawable.bank_cmb,
			R.drawable.bank_bjbank, R.drawable.bank_comm,
			R.drawable.bank_boc, R.drawable.bank_cib, R.drawable.bank_citic,
			R.drawable.bank_spdb, R.drawable.bank_tlcb, R.drawable.bank_dy };

	public static int[] bankNames = { R.string.bank_icbc, R.string.bank_ccb,
			R.string.bank_abc, R.string.bank_cmb, R.string.bank_bjbank,
			R.string.bank_comm, R.string.bank_boc, R.string.bank_cib,
			R.string.bank_citic, R.string.bank_spdb, R.string.bank_tlcb,
			R.string.bank_dy };

	/**
	 * The display amounts and real amounts are parallel five-entry arrays; keep them the same
	 * length and order.
	 */
	public static int[] phoneRechargeAmounts = { R.string.phone_recharge_one,
			R.string.phone_recharge_two, R.string.phone_recharge_there,
			R.string.phone_recharge_five, R.string.phone_recharge_ten};
	
	public static int[] phoneRechargeRealAmounts = { R.string.phone_recharge_one_real,
			R.string.phone_recharge_two_real, R.string.phone_recharge_there_real,
			R.string.phone_recharge_five_real, R.string.phone_recharge_ten_real};

	public static String orderUrl = ServerAddress.resolve("http://www.payment.example/aspx/order.aspx");

	public static String gatewayUrl = ServerAddress.resolve("http://bao.icardpay.com/mr_pos/gateway.rest");
	
	public static String sendDataUrl = ServerAddress.resolve("http://www.payment.example/aspx/senddata.aspx");

	/**
	 * Static and non-final, so these values are shared by every activity in the process and lost
	 * when the process ends; sessionKey and balance start null and loggedIn starts false.
	 */
	public static String sessionKey = null;

	public static String balance = null;

	public static Boolean loggedIn = false;

	/**
	 * The tabIndex values run from 0 to 4, while the orderInquiry icon and title arrays hold seven
	 * entries each, so indices 5 and 6 have no named constant here.
	 */
	public static int tabIndexAll = 0;

	public static int tabIndexUnrepay = 1;
	
	public static int tabIndexRepay = 2;
	
	public static int tabIndexCard2Card = 3;
	
	public static int tabIndexCreditMoney = 4;
	
	public static int[] orderInquiryIcons = { R.drawable.order_inqury_all, R.drawable.order_inqury_unafford, R.drawable.order_inqury_afford, R.drawable.order_inqury_card2card, R.drawable.order_inqury_creditback, R.drawable.order_inqury_phonerecharge, R.drawable.order_inqury_cashin};
	
	public static final int[] orderInquiryTitles = { R.string.pop_item_all, R.string.pop_item_unrepay, R.string.pop_item_repay, R.string.pop_item_card2card, R.string.pop_item_creditmoney, R.string.pop_item_phonerecharge, R.string.gridview2};
	
	public static int selectedIndex = 0;
	
	public static int[] productNameResIds = { R.string.product_name_select_book, R.string.product_name_select_food, R.string.product_name_select_electrical, R.string.product_name_select_dress, R.string.product_name_select_menswear, R.string.product_name_select_commodity, R.string.product_name_select_computer, R.string.product_name_select_play, R.string.product_name_select_build, R.string.product_name_select_shoes, R.string.product_name_select_jewellery};
	
	/**
	 * typeNone and typeDefault both equal 0, so a comparison against one also matches the other.
	 */
	public static int typeNone = 0;
	
	public static int typeCard = 1;
	
	public static int typeDefault = 0;
	

}
