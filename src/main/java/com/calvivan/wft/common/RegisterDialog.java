/*
 * Single-button message dialog for registration and login results. The status code chooses the
 * button label and the content string fills the text. Every button press calls the
 * RegisterListener.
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

public final class RegisterDialog extends Dialog implements OnClickListener {

	private Button confirmButton;
	Context context;
	private RegisterListener listener;
	private String content = null;
	private String status = null;
	private TextView contentView = null;

	public RegisterDialog(Context context, RegisterListener listener, String content, String status) {
		super(context, R.style.MyDialog);
		this.context = context;
		this.listener = listener;
		this.content = content;
		this.status = status;
	}

	/**
	 * The listener is not told which view was clicked; there is only one button.
	 */
	public final void onClick(View v) {
		listener.onRegisterClick();
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_register);
		contentView = (TextView) this.findViewById(R.id.content_textview);
		confirmButton = (Button) this.findViewById(R.id.dialog_button_ok);
		// Calling equals on each literal lets a null status fall through to the last branch.
		// Matches are exact, so "000" and "0000" give different labels.
		if ("0000".equals(status)) {
			confirmButton.setText("激活账号");
		}else if ("0009".equals(status)) {
			confirmButton.setText("前往登录");
		} 
		else if ("000".equals(status)) {
			confirmButton.setText("完成");
		}else if ("1".equals(status)) {
			confirmButton.setText("重新登录");
		} else if ("2".equals(status)) {
			confirmButton.setText("完成修改");
		} else {
			confirmButton.setText("修改注册信息");
		}
		contentView.setText(content);
		confirmButton.setOnClickListener(this);
	}

}
