// Stand-in for the outside audio reader SDK (not the real library): only what the driver calls.
package com.audiocard.core.util;

import android.util.Log;

public class Logger {
	private final String tag;

	private Logger(String tag) {
		this.tag = tag;
	}

	public static Logger getLogger(Class type) {
		return new Logger(type.getSimpleName());
	}

	/** 4: info; no audio dumps. */
	public int getLevel() {
		return 4;
	}

	public void info(String message) {
		Log.i(tag, message);
	}

	public void error(String message) {
		Log.e(tag, message);
	}
}
