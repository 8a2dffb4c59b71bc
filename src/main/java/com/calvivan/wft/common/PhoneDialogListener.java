package com.calvivan.wft.common;

import android.widget.Button;
import android.widget.EditText;

/**
 * 对话框监听接口
 * 
 */
public interface PhoneDialogListener {

	/** 完成对话框的创建
	 * @param confirmButton 确定按钮
	 * @param numberEdit 号码编辑视图
	 */
	public void onDialogReady(Button confirmButton, EditText numberEdit);

}
