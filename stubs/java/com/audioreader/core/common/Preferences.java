// Stand-in for the outside audio reader SDK (not the real library): only what the driver calls.
package com.audioreader.core.common;

import android.content.Context;

public class Preferences {
	private final Context context;

	public Preferences(Context context) {
		this.context = context;
	}

	/** "0" when the key was never put. */
	public String getString(String file, String key) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "0");
	}

	public void putString(String file, String key, String value) {
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
