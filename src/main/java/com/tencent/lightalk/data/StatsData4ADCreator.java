/*
 * Parcelable.Creator for StatsData4AD: createFromParcel hands the Parcel to the
 * StatsData4AD(Parcel) constructor, and newArray returns a StatsData4AD array of nulls of the
 * given size.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;

final class StatsData4ADCreator implements Parcelable.Creator {

  public StatsData4AD readFromParcel(Parcel parcel) {
    return new StatsData4AD(parcel);
  }

  public StatsData4AD[] createArray(int paramInt) {
    return new StatsData4AD[paramInt];
  }

  public Object createFromParcel(Parcel paramParcel) {
    return readFromParcel(paramParcel);
  }

  public Object[] newArray(int paramInt) {
    return createArray(paramInt);
  }
}
