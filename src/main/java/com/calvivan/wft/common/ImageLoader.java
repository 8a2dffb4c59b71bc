/*
 * Shows bitmaps in ImageViews from a process-wide LruCache keyed by resource id. The first call
 * creates the cache and records the context. A cache miss starts a ResourceImageTask, which
 * decodes the resource off the UI thread, stores it and then sets the view.
 */
package com.calvivan.wft.common;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

public final class ImageLoader {

	/**
	 * Static and shared by every caller; ResourceImageTask writes to it directly.
	 */
	static LruCache cache;
	/**
	 * Overwritten on every load or display call, and read by ResourceImageTask to open resources.
	 */
	static Context appContext;

	private static Bitmap getCachedBitmap(String key) {
		return (Bitmap) cache.get(key);
	}

	private static void initCache(Context context) {
		appContext = context;
		// keep the existing cache so earlier bitmaps can be reused
		if (cache != null) {
			return;
		}
		int memClass = ((ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		// An eighth of the app's memory class in bytes: with memClass 64 this is 1024*1024*64/8 =
		// 8,388,608.
		int cacheSize = 1024 * 1024 * memClass / 8;
		cache = new BitmapLruCache(cacheSize);
	}

	/**
	 * Load bitmap from id resource
	 */
	public static void load(Context context, int resId, ImageView imageView) {
		initCache(context);
		Bitmap bitmap = getCachedBitmap(String.valueOf(resId));
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			// Keyed by the decimal id string, the same key the task uses when it stores the
			// bitmap.
			new ResourceImageTask(imageView).execute(resId);
		}
	}

	/**
	 * Sets the bitmap directly without caching it; initCache still runs so appContext and the
	 * cache exist.
	 */
	public static void display(Context context, Bitmap bitmap, ImageView imageView) {
		initCache(context);
		imageView.setImageBitmap(bitmap);
	}

}
