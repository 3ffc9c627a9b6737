package com.tencent.lightalk.config.struct;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reading is left to the SharePanel parcel constructor, which defines the field order.
 */
final class SharePanelCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new SharePanel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new SharePanel[size];
    }
}
