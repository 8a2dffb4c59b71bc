/*
 * Resolves resource ids by name and type (layout, drawable, id, anim) in the host app's package
 * through Resources.getIdentifier, so SDK code can use resources the app supplies; an unknown name
 * yields 0.
 */
package com.valtavel.sdk.util;

import android.content.Context;

/**
 * 此类用于得到外部工程中的资源在本SDK中对应的资源id
 */
public final class ResourceIds {
	
	public static int getLayoutId(Context context, String name){
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}
	
	public static int getDrawableId(Context context, String name){
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
	
	public static int getViewId(Context context, String name){
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}
	
	public static int getAnimId(Context context, String name){
		return context.getResources().getIdentifier(name, "anim", context.getPackageName());
	}
}
