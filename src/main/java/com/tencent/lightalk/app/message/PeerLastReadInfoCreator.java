/*
 * Rebuilds PeerLastReadInfo objects from a Parcel and allocates arrays of them for Android's
 * Parcelable mechanism.
 */
package com.tencent.lightalk.app.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for PeerLastReadInfo
 *
 */
final class PeerLastReadInfoCreator implements Parcelable.Creator<PeerLastReadInfo>
{
    @Override
    public PeerLastReadInfo createFromParcel(Parcel source)
    {
        return readFromParcel(source);
    }

    @Override
    public PeerLastReadInfo[] newArray(int size)
    {
        return createArray(size);
    }

    public PeerLastReadInfo readFromParcel(Parcel parcel)
    {
        // Reads peerUin and then lastReadTime, both as longs; the writer must use the same order.
        PeerLastReadInfo info = new PeerLastReadInfo();
        info.peerUin = parcel.readLong();
        info.lastReadTime = parcel.readLong();
        return info;
    }

    public PeerLastReadInfo[] createArray(int size)
    {
        return new PeerLastReadInfo[size];
    }
}
