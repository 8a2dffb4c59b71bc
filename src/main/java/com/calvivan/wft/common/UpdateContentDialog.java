/*
 * Two-button dialog that shows the text from AppUtils.getUpdateContent and forwards both button
 * clicks to a ViewClickListener. The listener tells confirm from cancel by view id and handles
 * dismissal.
 */
package com.calvivan.wft.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.calvivan.wft.R;

public final class UpdateContentDialog extends Dialog implements OnClickListener {

	private Button confirmButton ,cancelButton;
	Context context;
	private ViewClickListener listener;
	private TextView contentView = null;
	public UpdateContentDialog(Context context, ViewClickListener listener) {
		super(context, R.style.MyDialog);
		this.context = context;
		this.listener = listener;
	}

	public final void onClick(View v) {
		listener.onViewClick(v);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.update_content_dialog);
		contentView = (TextView) this.findViewById(R.id.content_textview);
		confirmButton = (Button) this.findViewById(R.id.dialog_button_ok);
		cancelButton = (Button) this.findViewById(R.id.dialog_button_cancel);
		// The text is read when the dialog is created, not when it is constructed.
		contentView.setText(AppUtils.getUpdateContent(context));
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

}
