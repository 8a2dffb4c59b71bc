// Stand-in for the outside push SDK's internal logger (its obfuscated name kept); it only
// writes to android.util.Log.
package com.baidu.android.a.a;

import android.util.Log;

public class a {

	public static void a(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void b(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
