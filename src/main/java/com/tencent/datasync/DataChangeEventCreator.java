/*
 * Rebuilds a DataChangeEvent from a Parcel for the Parcelable machinery. A fixed header is read
 * first: pid, type, origin type and a flags byte. The type then selects which payload fields
 * follow. Types above 10000 carry only a custom string, and types the switch does not list (such
 * as 5, 6, 7 or 13) read no payload at all.
 */
package com.tencent.datasync;

import android.os.Parcel;
import android.os.Parcelable;

final class DataChangeEventCreator implements Parcelable.Creator {

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    public DataChangeEvent readFromParcel(Parcel source) {
        ClassLoader classLoader = getClass().getClassLoader();
        // The event starts empty and every field is filled straight from the parcel, so the read
        // order must match the writer exactly; one field out of step shifts every later read.
        DataChangeEvent result = new DataChangeEvent(null, 0);
        result.pid = source.readInt();
        result.type = source.readInt();
        result.originType = source.readInt();
        result.flags = source.readByte();
        if (result.type > 10000) {
            result.customData = source.readString();
        } else {
            switch (result.type) {
            case 0:
                result.propertyName = source.readString();
                // readValue resolves any parcelled classes inside the old and new values with this
                // creator's class loader.
                result.oldValue = source.readValue(classLoader);
                result.newValue = source.readValue(classLoader);
                break;
            case 1:
                result.propertyName = source.readString();
                // A nested event is read recursively through readParcelable, so one change can
                // carry the event it wraps.
                result.parentEvent = source.readParcelable(classLoader);
                break;
            case 2:
            case 15:
                // Types 2 and 15 share one layout: only an element list, read with null as the
                // third argument.
                result.elements = SyncUtils.readElements(source, classLoader, null);
                break;
            case 3:
                result.elementIndex = source.readInt();
                result.elementKey = source.readString();
                break;
            case 4:
                result.elementIndex = source.readInt();
                result.elementKey = source.readString();
                result.parentEvent = source.readParcelable(classLoader);
                break;
            case 12:
                result.elementKey = source.readString();
                result.parentEvent = source.readParcelable(classLoader);
                break;
            // The cases are not in numeric order. Types 8 to 11 and 14 all begin with group index
            // and group id; only 8 adds a full group list.
            case 8:
                result.groupIndex = source.readInt();
                result.groupId = source.readLong();
                result.groups = SyncUtils.readGroups(source, classLoader);
                break;
            case 9:
                result.groupIndex = source.readInt();
                result.groupId = source.readLong();
                break;
            case 10:
            case 14:
                result.groupIndex = source.readInt();
                result.groupId = source.readLong();
                result.elements = SyncUtils.readElements(source, classLoader, null);
                break;
            case 11:
                result.groupIndex = source.readInt();
                result.groupId = source.readLong();
                result.elementIndex = source.readInt();
                result.elementKey = source.readString();
                break;
            }
        }
        return result;
    }

    public DataChangeEvent[] createArray(int size) {
        return new DataChangeEvent[size];
    }
}
