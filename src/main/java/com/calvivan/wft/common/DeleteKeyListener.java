/*
 * Removes the last character of the keyboard's amount and redisplays it; "0" stays as it is, and a
 * one-character amount becomes "0" rather than empty.
 */
package com.calvivan.wft.common;

import android.view.View;

/** 删除键监听器 **/
final class DeleteKeyListener implements android.view.View.OnClickListener {
	final DigitalKeyBoard board;
	DeleteKeyListener(DigitalKeyBoard board) {
		this.board = board;
	}
	@Override
	public final void onClick(View v) {
		if ("0".equals(board.amount.trim())) {
			return;
		}
		if (board.amount.trim().length() == 1) {
			board.amount = "0";
		} else {
			board.amount = board.amount.substring(0, board.amount.length() - 1);
		}
		board.amountView.setText(board.amount);
	}
}
