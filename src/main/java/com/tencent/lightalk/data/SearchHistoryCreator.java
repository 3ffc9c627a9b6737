/*
 * Rebuilds SearchHistory from a Parcel, reading key, type, uin, troopUin, displayName, extralInfo,
 * count and time in that order; the Creator methods forward to the typed helpers.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;

final class SearchHistoryCreator implements Parcelable.Creator {

  public SearchHistory readFromParcel(Parcel parcel) {
    SearchHistory searchHistory = new SearchHistory();
    searchHistory.key = parcel.readString();
    searchHistory.type = parcel.readInt();
    searchHistory.uin = parcel.readString();
    searchHistory.troopUin = parcel.readString();
    searchHistory.displayName = parcel.readString();
    searchHistory.extralInfo = parcel.readString();
    searchHistory.count = parcel.readInt();
    // time is the only long and is read last, so any misalignment earlier in the sequence also
    // corrupts it.
    searchHistory.time = parcel.readLong();
    return searchHistory;
  }

  public SearchHistory[] createArray(int paramInt) {
    return new SearchHistory[paramInt];
  }

  public Object createFromParcel(Parcel paramParcel) {
    return readFromParcel(paramParcel);
  }

  public Object[] newArray(int paramInt) {
    return createArray(paramInt);
  }
}
