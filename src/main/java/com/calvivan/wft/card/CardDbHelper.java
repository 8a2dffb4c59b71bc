/*
 * SQLiteOpenHelper for the card database at schema version 1. onCreate builds the card2card and
 * cardrepay tables, each with an autoincrement integer key and text columns. onUpgrade drops both
 * tables and rebuilds them, so an upgrade discards all stored cards.
 */
package com.calvivan.wft.card;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/*** 创建银行卡db ***/
final class CardDbHelper
	extends SQLiteOpenHelper {
	
	public CardDbHelper(Context context, String name) {
		// The version is fixed at 1; raising it makes SQLiteOpenHelper call onUpgrade on existing
		// databases.
		super(context, name, null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		
		final StringBuilder sb = new StringBuilder();
		
		sb
			.append("create table card2card (card_id integer primary key autoincrement, ")
			.append("bank_code text, ")
			.append("bank_name text,")
			.append("card_name text,")
			.append("card_net text,")
			.append("city text,")
			.append("confirm_cardno text,")
			.append("province text);")
		;
		db.execSQL(sb.toString());
		
		// setLength(0) empties the builder so the second statement does not carry the text of the
		// first.
		sb.setLength(0);
		sb
			.append("create table cardrepay (repay_id integer primary key autoincrement, ")
			.append("bank_code text, ")
			.append("card_no text, ")
			.append("bank_name text, ")
			.append("real_name text);")
		;
		db.execSQL(sb.toString());
	}
	
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		final StringBuilder sb = new StringBuilder();
		
		sb
			.append("DROP TABLE IF EXISTS ")
			.append("card2card;")
		;
		db.execSQL(sb.toString());
		
		sb.setLength(0);
		sb
			.append("DROP TABLE IF EXISTS ")
			.append("cardrepay;");
		db.execSQL(sb.toString());
		
		// Recreating after the drops leaves the same empty schema that onCreate makes on first
		// use.
		onCreate(db);
	}
}
