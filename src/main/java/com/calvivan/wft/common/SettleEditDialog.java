/*
 * Dialog with a text field and confirm and cancel buttons that attaches no handlers of its own.
 * Once the views exist it passes them to the SettleEditListener, which must wire the buttons, read
 * the text and dismiss the dialog.
 */
package com.calvivan.wft.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.calvivan.wft.R;

public final class SettleEditDialog extends Dialog {

	private Button confirmButton, cancelButton;
	Context context;
	private SettleEditListener listener;
	private EditText editText;

	public SettleEditDialog(Context context, SettleEditListener listener) {
		super(context, R.style.MyDialog);
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_settle_edit);
		editText = (EditText) this.findViewById(R.id.settle_paswd_number_get);
		confirmButton = (Button) this.findViewById(R.id.dialog_button_ok);
		cancelButton = (Button) this.findViewById(R.id.dialog_button_cancel);
		// Called only after all three views are found, so the listener receives the inflated
		// views.
		listener.onSettleEditReady(confirmButton, cancelButton, editText);
	}

}
