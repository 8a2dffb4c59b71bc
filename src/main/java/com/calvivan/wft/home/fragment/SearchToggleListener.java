/*
 * Each click opens or closes the order-type popup, with the fragment's popupWindow reference
 * serving as the open flag. Closing mirrors SearchDismissListener. Opening builds a new adapter
 * marked with the current selection and a new full-screen focusable PopupWindow with a translucent
 * background. It then shows the popup centred over anchorView and turns the arrow up.
 */
package com.calvivan.wft.home.fragment;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.calvivan.wft.R;
import com.calvivan.wft.config.Constants;
import com.calvivan.wft.order.OrderStyleAdapter;

final class SearchToggleListener implements OnClickListener{
	final SearchFragment fragment;
	SearchToggleListener(SearchFragment fragment) {this.fragment = fragment;}

	@Override
	public final void onClick(View v) {
		if (fragment.popupWindow != null) {
			fragment.popupWindow.dismiss();
			fragment.popupWindow = null;
			fragment.expandArrow
			.setBackgroundResource(R.drawable.expand_arrow_down);
		} else {
			OrderStyleAdapter adapter = new OrderStyleAdapter(
					fragment.activity, Constants.selectedIndex);
			fragment.popupListView.setAdapter(adapter);
			ColorDrawable background = new ColorDrawable(
					fragment.activity.getResources().getColor(R.color.translucency));
			fragment.popupBackground.setBackgroundDrawable(background);
			fragment.popupWindow = new PopupWindow(fragment.popupView,
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
					true);
			fragment.popupWindow.setFocusable(true);
			// Touches outside do not close it; the popup fills the screen and is closed through
			// its own background and title bar.
			fragment.popupWindow.setOutsideTouchable(false);
			fragment.popupWindow.update();
			fragment.popupWindow.showAtLocation(fragment.anchorView,
					Gravity.CENTER, 0, 0);
			fragment.expandArrow
					.setBackgroundResource(R.drawable.expand_arrow_up);
		}
	}
}
