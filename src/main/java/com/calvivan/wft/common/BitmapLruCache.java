/*
 * Plain LruCache subclass that ImageLoader builds with a computed maximum size.
 */
package com.calvivan.wft.common;

import android.support.v4.util.LruCache;

final class BitmapLruCache extends LruCache {

	BitmapLruCache(int maxSize) {
		super(maxSize);
	}

}
