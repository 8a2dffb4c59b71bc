package com.calvivan.wft.common;

/**
 * 刷新表单列表接口
 * 
 */
public interface RefreshListener {

	/** 开始刷新 **/
	public void onStartRefreshing();

	/** 刷新结束 **/
	public void onRefresh();

}
