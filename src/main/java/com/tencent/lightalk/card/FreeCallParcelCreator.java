/*
 * Rebuilds a CardFreeCall from a Parcel by reading its invite digest and invite content, and
 * creates typed arrays. The untyped Parcelable.Creator methods delegate to the typed helpers.
 */
package com.tencent.lightalk.card;

import android.os.Parcel;
import android.os.Parcelable;

final class FreeCallParcelCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readFreeCall(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newFreeCallArray(size);
    }

    public CardFreeCall readFreeCall(Parcel source) {
        CardFreeCall cardFreeCall = new CardFreeCall();
        // The two strings are read in order, digest then content, so the writer must write them in
        // that same order.
        cardFreeCall.mInviteDigest = source.readString();
        cardFreeCall.mInviteContent = source.readString();
        return cardFreeCall;
    }

    public CardFreeCall[] newFreeCallArray(int size) {
        return new CardFreeCall[size];
    }

}
