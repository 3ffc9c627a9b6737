/*
 * Parcelable.Creator for TeamMember: createFromParcel delegates to the TeamMember(Parcel)
 * constructor, and newArray returns a TeamMember array of nulls of the given size.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;

final class TeamMemberCreator implements Parcelable.Creator {

  public TeamMember readFromParcel(Parcel parcel) {
    return new TeamMember(parcel);
  }

  public TeamMember[] createArray(int paramInt) {
    return new TeamMember[paramInt];
  }

  public Object createFromParcel(Parcel paramParcel) {
    return readFromParcel(paramParcel);
  }

  public Object[] newArray(int paramInt) {
    return createArray(paramInt);
  }
}
