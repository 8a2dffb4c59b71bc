/*
 * Closes the search fragment's open spinner popup when the back key goes down. It returns false
 * every time, so the event is not consumed and other handlers still receive it.
 */
package com.calvivan.wft.home.fragment;

import android.view.KeyEvent;
import android.view.View;

final class SearchKeyListener implements View.OnKeyListener {
    final SearchFragment fragment;

    SearchKeyListener(SearchFragment searchFragment) {
        super();
        this.fragment = searchFragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if((event.getAction() == KeyEvent.ACTION_DOWN)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(fragment.popupWindow != null)) {
            fragment.closeSpinner();
        }

        return false;

    }
}
