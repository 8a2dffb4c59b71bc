/*
 * Gets SettleEditDialog's buttons and text field once the dialog has been built.
 */
package com.calvivan.wft.common;

import android.widget.Button;
import android.widget.EditText;

public interface SettleEditListener {

	public void onSettleEditReady(Button confirm, Button cancel, EditText et);

}
