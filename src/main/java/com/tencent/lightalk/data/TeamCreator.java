/*
 * Parcelable.Creator for Team: createFromParcel forwards to readFromParcel and the Team(Parcel)
 * constructor, and newArray returns a null-filled Team array.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;

final class TeamCreator implements Parcelable.Creator {

  public Team readFromParcel(Parcel parcel) {
    return new Team(parcel);
  }

  public Team[] createArray(int paramInt) {
    return new Team[paramInt];
  }

  public Object createFromParcel(Parcel paramParcel) {
    return readFromParcel(paramParcel);
  }

  public Object[] newArray(int paramInt) {
    return createArray(paramInt);
  }
}
