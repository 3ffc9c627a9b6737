/*
 * Parcelable.Creator for SecretInfo: all field reading happens in the SecretInfo(Parcel)
 * constructor, and newArray allocates a null-filled SecretInfo array of the requested length.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;

final class SecretInfoCreator implements Parcelable.Creator {

  public SecretInfo readFromParcel(Parcel parcel) {
    return new SecretInfo(parcel);
  }

  public SecretInfo[] createArray(int paramInt) {
    return new SecretInfo[paramInt];
  }

  public Object createFromParcel(Parcel paramParcel) {
    return readFromParcel(paramParcel);
  }

  public Object[] newArray(int paramInt) {
    return createArray(paramInt);
  }
}
