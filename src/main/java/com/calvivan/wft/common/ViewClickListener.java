package com.calvivan.wft.common;

import android.view.View;

/**
 * 视图点击监听接口
 * 
 */
public interface ViewClickListener {

	/** 点击方法
	 * @param view 视图模型
	 */
	public void onViewClick(View view);

}
