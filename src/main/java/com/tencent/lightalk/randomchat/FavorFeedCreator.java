package com.tencent.lightalk.randomchat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reading is left to the FavorFeed parcel constructor, which defines the field order.
 */
final class FavorFeedCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new FavorFeed(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new FavorFeed[size];
    }
}
