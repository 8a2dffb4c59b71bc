/*
 * Negative button of the delete confirmation; it does nothing, and the alert closes by itself,
 * leaving the list and selection unchanged.
 */
package com.calvivan.wft.setting.fragment;

import android.content.DialogInterface;

final class FeedBackDeleteCancelListener implements
		DialogInterface.OnClickListener {
	final FeedBackItemLongClickListener parent;

	FeedBackDeleteCancelListener(FeedBackItemLongClickListener parent) {
		this.parent = parent;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}

}
