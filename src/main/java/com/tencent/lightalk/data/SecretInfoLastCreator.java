/*
 * Parcelable.Creator for the nested SecretInfo.Last type: createFromParcel uses the
 * SecretInfo.Last(Parcel) constructor, and newArray returns a typed array of nulls of the given
 * size.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;

final class SecretInfoLastCreator  implements Parcelable.Creator {

  public SecretInfo.Last readFromParcel(Parcel parcel) {
    return new SecretInfo.Last(parcel);
  }

  public SecretInfo.Last[] createArray(int paramInt) {
    return new SecretInfo.Last[paramInt];
  }

  public Object createFromParcel(Parcel paramParcel) {
    return readFromParcel(paramParcel);
  }

  public Object[] newArray(int paramInt) {
    return createArray(paramInt);
  }
}
