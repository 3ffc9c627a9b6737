/*
 * Bounds an LRU bitmap cache by entry count and by total size, weighing each entry by its bitmap's
 * byte size.
 */
package com.tencent.lightalk.randomchat;

import android.graphics.Bitmap;

import com.tencent.image.BitmapSizes;
import com.tencent.mobileqq.utils.SizedLruCache;

/**
 * bitmap cache
 */
final class BitmapCache extends SizedLruCache {
	BitmapCache(int maxEntries, int maxSize) {
		super(maxEntries, maxSize);
	}

	protected int bitmapSize(String key, Bitmap value) {
		// A null value adds nothing to the total.
		if (value != null) {
			return BitmapSizes.getBitmapSize(value);
		} else {
			return 0;
		}
	}

	@Override
	protected int sizeOf(Object key, Object value) {
		return bitmapSize((String) key, (Bitmap) value);
	}

}
