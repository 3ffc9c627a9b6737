/*
 * Delivers a PhotoCache's messages on the looper of the thread that built it. Message 0 passes a
 * PhotoResult to the callback and then caches it, and message 1 passes an error string.
 */
package com.tencent.lightalk.randomchat;

import android.os.Handler;
import android.os.Message;

class PhotoHandler extends Handler {
	final PhotoCache owner;
	PhotoHandler(PhotoCache owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		// 加载结果
		case 0:
			PhotoCache.PhotoResult ret = (PhotoCache.PhotoResult) msg.obj;
			// With no callback or a null bitmap the result is dropped and not cached.
			if (owner.callback != null && ret.bitmap != null) {
				owner.callback.onPhotoLoaded(ret.param, ret.bitmap);
				String key = owner.buildCacheKey(ret.param);
				PhotoCache.bitmapCache.put(key, ret.bitmap);
			}
			break;
		// 错误信息
		case 1:
			if (owner.callback != null) {
				String errMsg = (String) msg.obj;
				owner.callback.onPhotoError(errMsg);
			}
			break;
		}
	}
}
