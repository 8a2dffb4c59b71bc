/*
 * Shows a number-entry dialog in the MyDialog style and hands its confirm button and number field
 * to a PhoneDialogListener, which does all button and input handling.
 */
package com.calvivan.wft.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.calvivan.wft.R;

/**
 * 电话对话框
 * 
 */
public final class PhoneDialog extends Dialog {

	Context context;
	/** 监听器 **/
	private PhoneDialogListener listener;
	/** 号码视图 **/
	private EditText numberEdit;
	/** 确定按钮 **/
	private Button confirmButton;

	/** 构造函数
	 * @param context 上下文
	 * @param onComfigDialogListener 监听器
	 */
	public PhoneDialog(Context context,
			PhoneDialogListener listener) {
		super(context, R.style.MyDialog);
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before the lookups, and onDialogReady runs only after both
		// views are found; a null listener throws NullPointerException here.
		setContentView(R.layout.product_phone_dialog);
		// 取得号码输入框
		numberEdit = (EditText) this
				.findViewById(R.id.settle_paswd_number_get);
		// 取得确定按钮
		confirmButton = (Button) this.findViewById(R.id.dialog_button_ok);
		// 完成生成
		listener.onDialogReady(confirmButton, numberEdit);
	}
}
