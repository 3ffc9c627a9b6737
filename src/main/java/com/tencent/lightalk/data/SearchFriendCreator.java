/*
 * Rebuilds SearchFriend from a Parcel; createFromParcel and newArray forward to the typed
 * readFromParcel and createArray.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;

final class SearchFriendCreator implements Parcelable.Creator {

  public SearchFriend readFromParcel(Parcel parcel) {
    SearchFriend searchFriend = new SearchFriend();
    // Strings and ints are read by position only. The order here is the parcel format and must
    // match whatever wrote the parcel.
    searchFriend.uin = parcel.readString();
    searchFriend.nick = parcel.readString();
    searchFriend.gender = parcel.readInt();
    searchFriend.birth = parcel.readInt();
    searchFriend.matchFlag = parcel.readInt();
    return searchFriend;
  }

  public SearchFriend[] createArray(int paramInt) {
    return new SearchFriend[paramInt];
  }

  public Object createFromParcel(Parcel paramParcel) {
    return readFromParcel(paramParcel);
  }

  public Object[] newArray(int paramInt) {
    return createArray(paramInt);
  }
}
