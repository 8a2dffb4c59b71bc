/*
 * On a tap, hides cancelMoneyImage through ViewVisibilityWatcher and then empties moneyEdit, so
 * the collect screen's amount input starts over blank.
 */
package com.calvivan.wft.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.calvivan.wft.common.ViewVisibilityWatcher;

final class CollectClearClickListener implements OnClickListener{
	final CollectActivity activity;
	
	CollectClearClickListener(CollectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		ViewVisibilityWatcher.hide(activity.cancelMoneyImage);
		activity.moneyEdit.setText("");
	}
}
