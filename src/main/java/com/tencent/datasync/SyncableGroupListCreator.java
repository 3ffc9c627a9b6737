/*
 * Rebuilds a SyncableGroupList from a Parcel in this order: list class name, element class name,
 * version byte, group count, then each group followed by its elements. The class names are
 * resolved with Class.forName, and the list class's loader is used for nested parcelables. A
 * ClassNotFoundException is rethrown unchecked.
 */
package com.tencent.datasync;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.ConcurrentHashMap;

final class SyncableGroupListCreator implements Parcelable.Creator {

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    public SyncableGroupList readFromParcel(Parcel source) {
        try {
            Class cls = Class.forName(source.readString());
            Class elementCls = Class.forName(source.readString());
            ClassLoader classLoader = cls.getClassLoader();
            SyncableGroupList result = new SyncableGroupList(cls, elementCls);
            result.version = source.readByte();
            int count = source.readInt();
            // Rejects a negative count or one larger than the bytes left, since every group needs
            // at least one byte. For example, a count of 1000000 with 200 bytes left fails before
            // the array is allocated.
            if (count < 0 || count > source.dataAvail()) {
                throw new BadParcelableException("invalid group count: " + count);
            }
            SyncableGroupList.GroupEntry[] entries = new SyncableGroupList.GroupEntry[count];
            // One map is passed to every readElements call and then installed as childrenByKey, so
            // it spans all groups.
            ConcurrentHashMap map = new ConcurrentHashMap();
            for (int i = 0; i < count; i++) {
                SyncableGroupList.Group group = source.readParcelable(classLoader);
                entries[i] = new SyncableGroupList.GroupEntry(group);
                entries[i].elements = SyncUtils.readElements(source, classLoader, result, map);
            }
            result.entries = entries;
            result.childrenByKey = map;
            // The view gets the same entries array, not a copy.
            result.view.groups = entries; // do not call syncView()
            return result;
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public SyncableGroupList[] createArray(int size) {
        return new SyncableGroupList[size];
    }
}
