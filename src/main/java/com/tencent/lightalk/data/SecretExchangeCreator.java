/*
 * Parcelable.Creator for SecretExchange: createFromParcel delegates through readFromParcel to the
 * SecretExchange(Parcel) constructor, and newArray returns a SecretExchange array of nulls of the
 * given size.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;

final class SecretExchangeCreator implements Parcelable.Creator {

  public SecretExchange readFromParcel(Parcel parcel) {
    return new SecretExchange(parcel);
  }

  public SecretExchange[] createArray(int paramInt) {
    return new SecretExchange[paramInt];
  }

  public Object createFromParcel(Parcel paramParcel) {
    return readFromParcel(paramParcel);
  }

  public Object[] newArray(int paramInt) {
    return createArray(paramInt);
  }
}
