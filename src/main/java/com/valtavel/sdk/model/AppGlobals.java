/*
 * Keeps a process-wide Android context and entry activity class in static fields until a setter
 * replaces them.
 */
package com.valtavel.sdk.model;

import android.content.Context;

/**
 * 应用程序全局数据
 */
public final class AppGlobals {

	private static Context appContext;
	private static Class entryActivity;
	public static Class getEntryActivity() {
		return entryActivity;
	}

	public static void setAppContext(Context context) {
		appContext = context;
	}

	public static void setEntryActivity(Class cls) {
		entryActivity = cls;
	}

}
