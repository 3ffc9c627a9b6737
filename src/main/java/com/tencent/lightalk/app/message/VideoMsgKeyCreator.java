/*
 * Rebuilds VideoMsgKey objects, the keys MessageFilterManager uses for deduplication, from a
 * Parcel, and allocates arrays of them.
 */
package com.tencent.lightalk.app.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * VideoMsgKey的Parcelable.Creator
 *
 */
final class VideoMsgKeyCreator implements Parcelable.Creator<VideoMsgKey>
{
    @Override
    public VideoMsgKey createFromParcel(Parcel source)
    {
        return readFromParcel(source);
    }

    @Override
    public VideoMsgKey[] newArray(int size)
    {
        return createArray(size);
    }

    public VideoMsgKey readFromParcel(Parcel parcel)
    {
        // Reads fromUin, toUin, random, seq, sessionType, msgType and discussUin in that order;
        // the writer must use exactly the same order, since Parcel values carry no names.
        VideoMsgKey key = new VideoMsgKey();
        key.fromUin = parcel.readLong();
        key.toUin = parcel.readLong();
        key.random = parcel.readInt();
        key.seq = parcel.readInt();
        key.sessionType = parcel.readInt();
        key.msgType = parcel.readInt();
        key.discussUin = parcel.readLong();
        return key;
    }

    public VideoMsgKey[] createArray(int size)
    {
        return new VideoMsgKey[size];
    }
}
