package com.tencent.lightalk.config.struct;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reading is left to the PicStruct parcel constructor, which defines the field order.
 */
final class PicStructCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new PicStruct(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new PicStruct[size];
    }
}
