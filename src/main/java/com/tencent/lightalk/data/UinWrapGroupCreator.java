/*
 * Parcelable.Creator for UinWrapGroup: createFromParcel forwards through readFromParcel to the
 * UinWrapGroup(Parcel) constructor, and newArray returns a null-filled UinWrapGroup array.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;

final class UinWrapGroupCreator implements Parcelable.Creator {

  public UinWrapGroup readFromParcel(Parcel parcel) {
    return new UinWrapGroup(parcel);
  }

  public UinWrapGroup[] createArray(int paramInt) {
    return new UinWrapGroup[paramInt];
  }

  public Object createFromParcel(Parcel paramParcel) {
    return readFromParcel(paramParcel);
  }

  public Object[] newArray(int paramInt) {
    return createArray(paramInt);
  }
}
