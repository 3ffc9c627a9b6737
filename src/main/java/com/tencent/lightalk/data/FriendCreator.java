package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;

final class FriendCreator implements Parcelable.Creator {

    FriendCreator() {
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    /**
     * Reading is left to the Friend parcel constructor, which defines the field order.
     */
    public Friend readFromParcel(Parcel src) {
        return new Friend(src);
    }

    public Friend[] createArray(int size) {
        return new Friend[size];
    }
}
