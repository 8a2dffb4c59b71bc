/*
 * Receives each click from SelectImageDialog's three views.
 */
package com.calvivan.wft.common;

import android.view.View;

public interface SelectImageListener {

	public void onViewClick(View v);

}
