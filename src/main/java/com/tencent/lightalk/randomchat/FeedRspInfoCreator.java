package com.tencent.lightalk.randomchat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reading is left to the FeedRspInfo parcel constructor, which defines the field order.
 */
final class FeedRspInfoCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new FeedRspInfo(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new FeedRspInfo[size];
    }
}
