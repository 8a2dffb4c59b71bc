/*
 * Click handler for a DigitalKeyBoard key that resets the board's amount to "0" and shows it in
 * the board's amount view.
 */
package com.calvivan.wft.common;

import android.view.View;
import android.view.View.OnClickListener;

final class ZeroKeyListener implements OnClickListener {
	final DigitalKeyBoard board;

	ZeroKeyListener(DigitalKeyBoard board) {
		this.board = board;
	}

	public final void onClick(View v) {
		// Replaces the whole amount instead of appending a digit.
		board.amount = "0";
		board.amountView.setText(board.amount);
	}

}
