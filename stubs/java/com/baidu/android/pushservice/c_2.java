// Stand-in for the outside push SDK's entry class (its obfuscated name kept), so the app
// compiles and runs without the SDK. It starts nothing and sends nothing by itself.
package com.baidu.android.pushservice;

import android.app.Activity;
import android.content.Context;

public class c_2 {

	/** Start/bind push for the app with its api key: does nothing here. */
	public static void a(Context context, String apiKey) {
	}

	/** Activity start hook: does nothing here. */
	public static void a(Activity activity) {
	}

	/** Activity stop hook: does nothing here. */
	public static void b(Activity activity) {
	}
}
