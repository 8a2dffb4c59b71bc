/*
 * Receives each click from SummaryRecordDialog's two buttons.
 */
package com.calvivan.wft.common;

import android.view.View;

public interface SummaryRecordListener {

	public void onViewClick(View v);

}
