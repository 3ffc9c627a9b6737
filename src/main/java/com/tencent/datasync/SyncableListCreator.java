/*
 * Rebuilds a SyncableList from a Parcel in the order writeToParcel wrote it: the comparator is
 * loaded by class name and recreated, and the elements are read with its class loader and linked
 * to the new list. The snapshot is set directly, so no UI event fires.
 */
package com.tencent.datasync;

import android.os.Parcel;
import android.os.Parcelable;

final class SyncableListCreator implements Parcelable.Creator
{

	@Override
	public Object createFromParcel(Parcel in)
	{
		return readList(in);
	}

	@Override
	public Object[] newArray(int size)
	{
		return createArray(size);
	}

	public SyncableList readList(Parcel in)
	{
		String comp = in.readString();
		try
		{
			Class cmp = Class.forName(comp);
			SyncableList list = new SyncableList(cmp);

			list.version = in.readByte();
			list.elements = SyncUtils.readElements(in, cmp.getClassLoader(), list);
			list.snapshot.elements = list.elements;
			return list;
		}
		catch (ClassNotFoundException e)
		{
			throw new RuntimeException(e);
		}
	}

	public SyncableList[] createArray(int length)
	{
		return new SyncableList[length];
	}
}
