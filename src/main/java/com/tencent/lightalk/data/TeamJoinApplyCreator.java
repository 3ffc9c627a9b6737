/*
 * Parcelable.Creator for TeamJoinApply: field reading lives in the TeamJoinApply(Parcel)
 * constructor, and newArray returns a TeamJoinApply array of nulls of the requested length.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;

final class TeamJoinApplyCreator implements Parcelable.Creator {

  public TeamJoinApply readFromParcel(Parcel parcel) {
    return new TeamJoinApply(parcel);
  }

  public TeamJoinApply[] createArray(int paramInt) {
    return new TeamJoinApply[paramInt];
  }

  public Object createFromParcel(Parcel paramParcel) {
    return readFromParcel(paramParcel);
  }

  public Object[] newArray(int paramInt) {
    return createArray(paramInt);
  }
}
