package com.calvivan.wft.common;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class WftApplication extends Application {
	/** 缓存的列表内容 **/
	private List items = new ArrayList();

	/** 获取缓存的列表内容
	 * @return 列表
	 */
	public final List getItems() {
		return items;
	}

	/** 设置缓存的列表内容
	 * @param items 列表
	 */
	public final void setItems(List items) {
		// The given list itself is stored. clearItems swaps in a new list, so lists fetched
		// earlier keep their items.
		this.items = items;
	}

	/** 清空列表内容 **/
	public final void clearItems() {
		this.items = new ArrayList();
	}

}
