// Stand-in for the outside audio reader SDK (not the real library): only what the driver calls.
package com.audio.sdk.log;

import android.util.Log;

public class Logger {
	private final String tag;

	private Logger(String tag) {
		this.tag = tag;
	}

	public static Logger getLogger(Class type) {
		return new Logger(type.getSimpleName());
	}

	public void debug(String message) {
		Log.d(tag, message);
	}
}
