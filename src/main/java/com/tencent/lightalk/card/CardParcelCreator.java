package com.tencent.lightalk.card;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reading is left to the Card parcel constructor, which defines the field order.
 */
final class CardParcelCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new Card(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new Card[size];
    }
}
