/*
 * Rebuilds SelectorMemberInfo objects from a Parcel for that class's CREATOR; the untyped
 * interface methods delegate to typed helpers that call the parcel constructor or allocate a
 * null-filled array.
 */
package com.tencent.lightalk.multi.selector;

import android.os.Parcel;
import android.os.Parcelable;

final class SelectorMemberInfoCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return createInfo(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createInfoArray(size);
	}

	public SelectorMemberInfo createInfo(Parcel source) {
		return new SelectorMemberInfo(source);
	}

	public SelectorMemberInfo[] createInfoArray(int size) {
		return new SelectorMemberInfo[size];
	}

}
