/*
 * Rebuilds PhotoLoadParam objects and arrays from a Parcel for Android's Parcelable machinery.
 */
package com.tencent.lightalk.randomchat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 实现序列化
 */
final class PhotoLoadParamCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public PhotoLoadParam readFromParcel(Parcel source) {
		// Fields must be read in exactly the order they were written. urlKey is not restored, so
		// buildCacheKey recomputes it from url.
		PhotoLoadParam accessory = new PhotoLoadParam();
		accessory.id = source.readLong();
		accessory.url = source.readString();
		accessory.filePath = source.readString();
		accessory.type = source.readInt();
		accessory.width = source.readInt();
		accessory.height = source.readInt();
		accessory.scale = source.readInt();
		return accessory;
	}

	public PhotoLoadParam[] createArray(int size) {
		return new PhotoLoadParam[size];
	}

}
