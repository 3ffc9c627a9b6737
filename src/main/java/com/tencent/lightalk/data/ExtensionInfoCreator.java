/*
 * Rebuilds ExtensionInfo from a Parcel by reading uin and then pendantId; the Creator methods
 * forward to the typed helpers.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ExtensionInfoCreator implements Parcelable.Creator {

  public ExtensionInfo readFromParcel(Parcel parcel) {
    ExtensionInfo extensionInfo = new ExtensionInfo();
    extensionInfo.uin = parcel.readString();
    // pendantId is a long, so it needs a readLong at this position to keep the parcel aligned.
    extensionInfo.pendantId = parcel.readLong();
    return extensionInfo;
  }

  public ExtensionInfo[] createArray(int paramInt) {
    return new ExtensionInfo[paramInt];
  }

  public Object createFromParcel(Parcel paramParcel) {
    return readFromParcel(paramParcel);
  }

  public Object[] newArray(int paramInt) {
    return createArray(paramInt);
  }
}
