package com.tencent.lightalk.config.struct;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a PopupAdConf with its items, each a PopupAdConf.ConfigItem.
 */
final class PopupAdConfCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new PopupAdConf(source, PopupAdConf.ConfigItem.CREATOR);
    }

    @Override
    public Object[] newArray(int size) {
        return new PopupAdConf[size];
    }
}
