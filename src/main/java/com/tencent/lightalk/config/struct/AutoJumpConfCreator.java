package com.tencent.lightalk.config.struct;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads an AutoJumpConf with its items, each an AutoJumpConf.ConfigItem.
 */
final class AutoJumpConfCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new AutoJumpConf(source, AutoJumpConf.ConfigItem.CREATOR);
    }

    @Override
    public Object[] newArray(int size) {
        return new AutoJumpConf[size];
    }
}
