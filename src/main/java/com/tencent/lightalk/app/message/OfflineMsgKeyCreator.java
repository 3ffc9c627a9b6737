/*
 * Rebuilds OfflineMsgKey objects from a Parcel and allocates arrays of them for Android's
 * Parcelable mechanism.
 */
package com.tencent.lightalk.app.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for OfflineMsgKey
 *
 */
final class OfflineMsgKeyCreator implements Parcelable.Creator<OfflineMsgKey>
{
    @Override
    public OfflineMsgKey createFromParcel(Parcel source)
    {
        return readFromParcel(source);
    }

    @Override
    public OfflineMsgKey[] newArray(int size)
    {
        return createArray(size);
    }

    public OfflineMsgKey readFromParcel(Parcel parcel)
    {
        // Fields are read in a fixed order (groupUin, groupType, maxSeq, readSeq, minSeq) that
        // must match the order they were written, or values land in the wrong fields.
        OfflineMsgKey key = new OfflineMsgKey();
        key.groupUin = parcel.readString();
        key.groupType = parcel.readInt();
        key.maxSeq = parcel.readInt();
        key.readSeq = parcel.readInt();
        key.minSeq = parcel.readInt();
        return key;
    }

    public OfflineMsgKey[] createArray(int size)
    {
        return new OfflineMsgKey[size];
    }
}
