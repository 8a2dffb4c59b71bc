/*
 * Chooser dialog with a photograph option, an album option and a cancel button. It forwards each
 * click to the SelectImageListener and takes no action of its own.
 */
package com.calvivan.wft.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import com.calvivan.wft.R;

public final class SelectImageDialog extends Dialog implements OnClickListener {

	private Button cancelButton;
	Context context;
	private SelectImageListener listener;
	private LinearLayout photographLayout ,albumLayout;
	
	public SelectImageDialog(Context context, SelectImageListener listener) {
		super(context, R.style.MyDialog);
		this.context = context;
		this.listener = listener;
	}

	/**
	 * The listener tells the choice apart by view id: the photograph layout, the album layout or
	 * the cancel button.
	 */
	public final void onClick(View v) {
		listener.onViewClick(v);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_select_img);
		cancelButton = (Button) this.findViewById(R.id.dialog_button_cancel);
		photographLayout = (LinearLayout) this.findViewById(R.id.photograph_llt);
		albumLayout = (LinearLayout) this.findViewById(R.id.album_llt);
		// The two layouts are wired as click targets as well as the button.
		cancelButton.setOnClickListener(this);
		photographLayout.setOnClickListener(this);
		albumLayout.setOnClickListener(this);
	}

}
