/*
 * Tracks activities in a static list used as a stack: pushActivity appends, popActivity drops the
 * last entry, and finishAll calls finish on each entry from bottom to top.
 */
package com.valtavel.sdk.util;

import android.app.Activity;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 活动栈
 */
public final class ActivityStack {
	
	private static List activityStack = new LinkedList();

	// 移除栈顶
	public static void popActivity() {
		// Popping an empty stack does nothing.
		if (activityStack != null && activityStack.size() > 0) {
			activityStack.remove(activityStack.size() - 1);
		}
	}

	// 入栈
	public static void pushActivity(Activity activity) {
		activityStack.add(activity);
	}

	// 退出栈内所有活动
	public static void finishAll() {
		if (activityStack != null && activityStack.size() > 0) {
			Iterator iterator = activityStack.iterator();
			while (iterator.hasNext()) {
				Activity activity = (Activity) iterator.next();
				if (activity != null) {
					activity.finish();
				}
			}
			return;
		}
	}

}
