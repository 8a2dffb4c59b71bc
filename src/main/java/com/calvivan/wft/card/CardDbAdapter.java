/*
 * Wraps the wftcardtemp.db SQLite database, which holds two kinds of saved card: card2card rows
 * built from Card2Card and cardrepay rows built from CardRepay. open must be called first, because
 * every insert, query and count uses the database field it sets; close releases that field and
 * sets it back to null. List methods read each cursor row into a new record object. Count methods
 * return the row count of a query.
 */
package com.calvivan.wft.card;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

public final class CardDbAdapter {
	
	static String TAG = "DBAdapter";
	
	private CardDbHelper helper;
	private final Context context;
	/**
	 * Null until open and again after close; any insert, query or count while it is null throws
	 * NullPointerException.
	 */
	private SQLiteDatabase database;
	
	public CardDbAdapter(Context ctx) {
		context = ctx;
	}
	
	public final void open() {
		// Each call builds a new helper, and the helper's onCreate makes both tables the first
		// time the file is created.
		helper = new CardDbHelper(context, "wftcardtemp.db");
		try {
			// If a writable handle cannot be opened, a read-only one is used instead; inserts on
			// it then return -1.
			database = helper.getWritableDatabase();
		} catch (SQLiteException e) {
			database = helper.getReadableDatabase();
		}
	}
	
	public final void close() {
		// A second close does nothing, because database is already null.
		if (database != null) {
			database.close();
			database = null;
		}
	}
	
	/**
	 * Writes every Card2Card field except cardId, since card_id comes from the autoincrement key.
	 * Returns the new row id, or -1 if SQLite reports an error.
	 */
	public final long insertCard2Card(Card2Card cc) {
		
		ContentValues args = new ContentValues();
		args.put("bank_code", cc.bankCode);
		args.put("bank_name", cc.bankName);
		args.put("card_name", cc.cardName);
		args.put("confirm_cardno", cc.confirmCardNo);
		args.put("province", cc.province);
		args.put("city", cc.city);
		args.put("card_net", cc.cardNet);
		return database.insert("card2card", null, args);
	}
	
	/**
	 * Writes every CardRepay field except repayId, since repay_id comes from the autoincrement
	 * key. Returns the new row id, or -1 on error.
	 */
	public final long insertCardRepay(CardRepay cr) {
		
		ContentValues args = new ContentValues();
		args.put("bank_code", cr.bankCode);
		args.put("card_no", cr.cardNo);
		args.put("real_name", cr.realName);
		args.put("bank_name", cr.bankName);
		return database.insert("cardrepay", null, args);
	}
	
	/**
	 * The caller must close the returned cursor. String.valueOf turns a null number into the text
	 * "null".
	 */
	public final Cursor queryCard2CardByConfirmCardNo(String confirmCardNo) {
		
		/*
		 * 传入参数：表名，要读取的列，where查询条件及其参数
		 */
		return database.query("card2card", new String[] { "confirm_cardno" }, "confirm_cardno=?",
				new String[] { String.valueOf(confirmCardNo) }, null, null, null);
	}
	
	/**
	 * The caller must close the returned cursor. String.valueOf turns a null number into the text
	 * "null".
	 */
	public final Cursor queryCardRepayByCardNo(String cardNo) {
		
		// Only card_no is projected, so the cursor's row count tells whether that card number is
		// stored.
		return database.query("cardrepay", new String[] { "card_no" }, "card_no=?",
				new String[] { String.valueOf(cardNo) }, null, null, null);
		
	}
	
	/**
	 * Returns null, not an empty array, when card2card has no rows.
	 */
	public final Card2Card[] getCard2CardList() {
		Cursor cur = null;
		Card2Card[] card2CardLists = null;
		int count = 0;
		
		cur = database.query("card2card", new String[] { "card_id", "bank_code", "bank_name", "card_name",
				"card_net", "city", "confirm_cardno", "province", }, null, null, null, null, null);
		
		count = cur.getCount();
		// With three rows, count is 3: an array of 3 is made, and moveToNext runs three times,
		// once after each row is copied.
		if (count != 0 && cur.moveToFirst()) {
			card2CardLists = new Card2Card[count];
			
			for (int i = 0; i < count; i++) {
				card2CardLists[i] = new Card2Card();
				// Column 0 is card_id, the first name in the projection; the other columns are
				// looked up by name.
				card2CardLists[i].cardId = cur.getInt(0);
				card2CardLists[i].bankCode = cur.getString(cur.getColumnIndex("bank_code"));
				card2CardLists[i].bankName = cur.getString(cur.getColumnIndex("bank_name"));
				card2CardLists[i].cardName = cur.getString(cur.getColumnIndex("card_name"));
				card2CardLists[i].confirmCardNo = cur.getString(cur.getColumnIndex("confirm_cardno"));
				card2CardLists[i].cardNet = cur.getString(cur.getColumnIndex("card_net"));
				card2CardLists[i].city = cur.getString(cur.getColumnIndex("city"));
				card2CardLists[i].province = cur.getString(cur.getColumnIndex("province"));
				
				cur.moveToNext();
			}
			if (!cur.isClosed()) {
				cur.close();
			}
		}
		
		return card2CardLists;
	}
	
	/**
	 * Counts card2card rows by querying two columns and returning the cursor's row count.
	 */
	public final int countCard2Card() {
		Cursor cur = null;
		
		cur = database.query("card2card", new String[] { "card_id", "confirm_cardno" }, null, null, null,
				null, null);
		return cur.getCount();
	}
	
	/**
	 * Same pattern as getCard2CardList: null when cardrepay is empty, otherwise one CardRepay per
	 * row in cursor order.
	 */
	public final CardRepay[] getCardRepayList() {
		Cursor cur = null;
		CardRepay[] cardRepayList = null;
		int count = 0;
		
		cur = database.query("cardrepay", new String[] { "repay_id", "bank_code", "card_no", "real_name",
				"bank_name", }, null, null, null, null, null);
		
		count = cur.getCount();
		if (count != 0 && cur.moveToFirst()) {
			cardRepayList = new CardRepay[count];
			
			for (int i = 0; i < count; i++) {
				cardRepayList[i] = new CardRepay();
				// Column 0 is repay_id, the first name in the projection.
				cardRepayList[i].repayId = cur.getInt(0);
				cardRepayList[i].bankCode = cur.getString(cur.getColumnIndex("bank_code"));
				cardRepayList[i].cardNo = cur.getString(cur.getColumnIndex("card_no"));
				cardRepayList[i].realName = cur.getString(cur.getColumnIndex("real_name"));
				cardRepayList[i].bankName = cur.getString(cur.getColumnIndex("bank_name"));
				
				cur.moveToNext();
			}
			if (!cur.isClosed()) {
				cur.close();
			}
		}
		
		return cardRepayList;
	}
	
	/**
	 * Counts cardrepay rows by returning the row count of a two-column query.
	 */
	public final int countCardRepay() {
		Cursor cur = null;
		
		cur = database.query("cardrepay", new String[] { "repay_id", "card_no" }, null, null, null, null,
				null);
		return cur.getCount();
	}
}
