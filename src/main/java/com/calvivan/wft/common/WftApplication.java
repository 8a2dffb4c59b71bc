package com.calvivan.wft.common;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class WftApplication extends Application {
	/** 缓存的列表内容 **/
	private List registerActivities = new ArrayList();

	/** 获取缓存的列表内容
	 * @return 列表
	 */
	public final List getRegisterActivities() {
		return registerActivities;
	}

	/** 设置缓存的列表内容
	 * @param registerActivities 列表
	 */
	public final void setRegisterActivities(List registerActivities) {
		// The given list itself is stored. clearRegisterActivities swaps in a new list, so lists
		// fetched earlier keep their activities.
		this.registerActivities = registerActivities;
	}

	/** 清空列表内容 **/
	public final void clearRegisterActivities() {
		this.registerActivities = new ArrayList();
	}

}
