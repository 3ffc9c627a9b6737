package com.tencent.lightalk.config.struct;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reading is left to the Share4ProfileConf parcel constructor, which defines the field order.
 */
final class Share4ProfileConfCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new Share4ProfileConf(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new Share4ProfileConf[size];
    }
}
