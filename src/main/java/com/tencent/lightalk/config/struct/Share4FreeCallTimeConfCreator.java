package com.tencent.lightalk.config.struct;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reading is left to the Share4FreeCallTimeConf parcel constructor, which defines the field order.
 */
final class Share4FreeCallTimeConfCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new Share4FreeCallTimeConf(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new Share4FreeCallTimeConf[size];
    }
}
