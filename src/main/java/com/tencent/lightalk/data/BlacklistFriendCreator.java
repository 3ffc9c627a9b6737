/*
 * Supplies the Parcelable creator for BlacklistFriend, which rebuilds an entry from a Parcel
 * through its Parcel constructor and makes empty typed arrays for the platform's array reads.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <li>description : BlacklistFriend 的 Parcelable.Creator
 */
final class BlacklistFriendCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel in) {
        // Delegates to the typed method, so the generic interface and direct callers share one
        // construction path.
        return this.createBlacklistFriend(in);
    }

    @Override
    public Object[] newArray(int size) {
        return this.createBlacklistFriendArray(size);
    }

    public BlacklistFriend createBlacklistFriend(Parcel in) {
        return new BlacklistFriend(in);
    }

    public BlacklistFriend[] createBlacklistFriendArray(int size) {
        // Every slot starts null; the platform fills the array afterwards.
        return new BlacklistFriend[size];
    }

}
