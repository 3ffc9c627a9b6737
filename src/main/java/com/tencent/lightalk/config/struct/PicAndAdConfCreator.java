package com.tencent.lightalk.config.struct;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a PicAndAdConf with its items, each a PicStruct.
 */
final class PicAndAdConfCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new PicAndAdConf(source, PicStruct.CREATOR);
    }

    @Override
    public Object[] newArray(int size) {
        return new PicAndAdConf[size];
    }
}
