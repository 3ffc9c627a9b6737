/*
 * Parcelable creator for ResourcePluginInfo: the untyped createFromParcel and newArray delegate to
 * typed helpers, which build an info through its Parcel constructor or allocate an empty array of
 * the requested size.
 */
package com.tencent.lightalk.jump;

import android.os.Parcel;
import android.os.Parcelable;

final class ResourcePluginInfoCreator implements Parcelable.Creator {

	public ResourcePluginInfo createPluginInfo(Parcel source) {
		return new ResourcePluginInfo(source);
	}

	public ResourcePluginInfo[] newPluginInfoArray(int size) {
		return new ResourcePluginInfo[size];
	}

	@Override
	public Object createFromParcel(Parcel parcel) {
		return createPluginInfo(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		return newPluginInfoArray(size);
	}

	ResourcePluginInfoCreator() {
	}
}
