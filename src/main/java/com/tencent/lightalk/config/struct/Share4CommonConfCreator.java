package com.tencent.lightalk.config.struct;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reading is left to the Share4CommonConf parcel constructor, which defines the field order.
 */
final class Share4CommonConfCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new Share4CommonConf(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new Share4CommonConf[size];
    }
}
