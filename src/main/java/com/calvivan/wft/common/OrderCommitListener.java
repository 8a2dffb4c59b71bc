/*
 * Receives each click from OrderCommitDialog's confirm and cancel buttons.
 */
package com.calvivan.wft.common;

import android.view.View;

public interface OrderCommitListener {

	public void onViewClick(View v);

}
