/*
 * Rebuilds NetStatusInfo from a Parcel by reading two ints, netStatus and then freeStatus.
 * createFromParcel and newArray forward to the typed readFromParcel and createArray.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;

final class NetStatusInfoCreator implements Parcelable.Creator {

  public NetStatusInfo readFromParcel(Parcel parcel) {
    NetStatusInfo netStatusInfo = new NetStatusInfo();
    // Both values are ints, so swapping these two reads would exchange the values without any
    // error.
    netStatusInfo.netStatus = parcel.readInt();
    netStatusInfo.freeStatus = parcel.readInt();
    return netStatusInfo;
  }

  public NetStatusInfo[] createArray(int paramInt) {
    return new NetStatusInfo[paramInt];
  }

  public Object createFromParcel(Parcel paramParcel) {
    return readFromParcel(paramParcel);
  }

  public Object[] newArray(int paramInt) {
    return createArray(paramInt);
  }
}
