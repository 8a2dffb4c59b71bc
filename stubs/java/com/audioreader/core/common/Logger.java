// Stand-in for the outside audio reader SDK (not the real library): only what the driver calls.
package com.audioreader.core.common;

import android.util.Log;

public class Logger {
	private final String tag;

	private Logger(String tag) {
		this.tag = tag;
	}

	public static Logger getLogger(Class type) {
		return new Logger(type.getSimpleName());
	}

	public void info(String message) {
		Log.i(tag, message);
	}

	public void warn(String message) {
		Log.w(tag, message);
	}
}
