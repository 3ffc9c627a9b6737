/*
 * Parcelable.Creator for TeamJoinApprove: the untyped Creator methods forward to typed helpers
 * that call the TeamJoinApprove(Parcel) constructor or allocate an empty TeamJoinApprove array.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;

final class TeamJoinApproveCreator implements Parcelable.Creator {

  public TeamJoinApprove readFromParcel(Parcel parcel) {
    return new TeamJoinApprove(parcel);
  }

  public TeamJoinApprove[] createArray(int paramInt) {
    return new TeamJoinApprove[paramInt];
  }

  public Object createFromParcel(Parcel paramParcel) {
    return readFromParcel(paramParcel);
  }

  public Object[] newArray(int paramInt) {
    return createArray(paramInt);
  }
}
