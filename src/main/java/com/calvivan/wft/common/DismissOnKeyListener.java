/*
 * Key listener for LoadingTask's progress dialog that closes the dialog on a key press and reports
 * every key event as handled.
 */
package com.calvivan.wft.common;

import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.view.KeyEvent;

final class DismissOnKeyListener implements OnKeyListener {

	final LoadingTask loadingTask;

	DismissOnKeyListener(LoadingTask loadingTask) {
		this.loadingTask = loadingTask;
	}

	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		// Acting only on ACTION_DOWN dismisses once per press, not again on the matching key-up.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			dialog.dismiss();
		}
		return true;
	}
}
