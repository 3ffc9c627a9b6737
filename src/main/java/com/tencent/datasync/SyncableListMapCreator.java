/*
 * Rebuilds a SyncableListMap from a Parcel in the same layout as a SyncableList: comparator class
 * name, version byte, then elements. readElements fills a fresh key map while wiring each Syncable
 * element to the new object, and that map replaces the empty one made by the constructor. The
 * snapshot is set directly, so no UI event fires.
 */
package com.tencent.datasync;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class SyncableListMapCreator implements Parcelable.Creator
{

	@Override
	public Object createFromParcel(Parcel in)
	{
		return readMap(in);
	}

	@Override
	public Object[] newArray(int size)
	{
		return createArray(size);
	}

	public SyncableListMap readMap(Parcel in)
	{
		String comp = in.readString();
		try
		{
			Class cls = Class.forName(comp);
			SyncableListMap map = new SyncableListMap(cls);

			map.version = in.readByte();
			ConcurrentHashMap elementsToUpdate = new ConcurrentHashMap(map.elements.length);
			Element[] els = SyncUtils.readElements(in, cls.getClassLoader(), map,
					new Map[] { elementsToUpdate });
			map.elements = els;
			map.snapshot.elements = els;
			map.elementsByKey = elementsToUpdate;
			return map;
		}
		catch (ClassNotFoundException e)
		{
			throw new RuntimeException(e);
		}
	}

	public SyncableListMap[] createArray(int length)
	{
		return new SyncableListMap[length];
	}
}
