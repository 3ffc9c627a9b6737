/*
 * Rebuilds CardItem objects from a Parcel through CardItem's Parcel constructor and creates typed
 * CardItem arrays. The untyped Parcelable.Creator methods delegate to the typed helpers.
 */
package com.tencent.lightalk.card;

import android.os.Parcel;
import android.os.Parcelable;

final class CardItemParcelCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readCardItem(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newCardItemArray(size);
    }

    public CardItem readCardItem(Parcel source) {
        // Field order is defined by the CardItem(Parcel) constructor and must match how CardItem
        // writes itself.
        return new CardItem(source);
    }

    public CardItem[] newCardItemArray(int size) {
        return new CardItem[size];
    }
}
