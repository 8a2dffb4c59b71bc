/*
 * Closes the order-type popup, drops the fragment's reference so the toggle treats it as closed,
 * and points the arrow back down; the clicked view is never read, so null is accepted.
 */
package com.calvivan.wft.home.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.calvivan.wft.R;

final class SearchDismissListener implements OnClickListener {
	final SearchFragment fragment;
	SearchDismissListener(SearchFragment fragment) {this.fragment = fragment;}
	@Override
	public final void onClick(View v) {
		if (fragment.popupWindow != null) {
			fragment.popupWindow.dismiss();
			fragment.popupWindow = null;
			fragment.expandArrow
					.setBackgroundResource(R.drawable.expand_arrow_down);
		}
	}
}
