package com.calvivan.wft.home.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.calvivan.wft.R;
import com.calvivan.wft.config.Constants;

final class SearchItemClickListener implements OnItemClickListener{
	final SearchFragment fragment;
	SearchItemClickListener(SearchFragment fragment) {this.fragment = fragment;}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int pos,
			long id) {
		// getChildAt counts only the rows currently laid out, so the old mark is cleared only
		// while that row is on screen.
		if (fragment.popupListView.getChildAt(Constants.selectedIndex) != null) {
		View lastItem = fragment.popupListView.getChildAt(Constants.selectedIndex);

		lastItem.findViewById(R.id.item_select_symbol).setVisibility(
					View.GONE);
		}
		Constants.selectedIndex = pos;
			 v.findViewById(R.id.item_select_symbol).setVisibility(View.VISIBLE);
			// An AsyncTask runs only once, so each selection starts a new SearchTask for the
			// chosen filter.
			if (fragment.loadTask != null) {
				fragment.loadTask = null;
			}
			if (fragment.loadTask == null) {
				fragment.loadTask = new SearchTask(fragment, fragment.activity);
				fragment.loadTask.execute();
			}
		}
}
