/*
 * Keeps one shared holder for a context and a target class, and each getInstance call replaces
 * both, so the latest caller's pair wins.
 */
package com.valtavel.sdk.model;

import android.content.Context;

import java.io.Serializable;

// 上下文与目标类的单例
public final class NavigationTarget implements Serializable {

	private static NavigationTarget instance = null;

	private Context context;
	private Class targetClass;

	private NavigationTarget(Context context, Class targetClass) {
		this.context = context;
		this.targetClass = targetClass;
	}

	public static NavigationTarget getInstance(Context context,
			Class targetClass) {
		if (instance == null) {
			instance = new NavigationTarget(context, targetClass);
		} else {
			// The existing holder is updated in place, so references already held elsewhere see
			// the new values.
			instance.context = context;
			instance.targetClass = targetClass;
		}
		return instance;
	}

}
