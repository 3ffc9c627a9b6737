/*
 * Rebuilds IPSpeedServerInfo from a Parcel by reading two ints, ip then port, so the writing side
 * must write them in that order; newArray returns a typed array of null slots.
 */
package com.tencent.lightalk.app.qav.speedtest;

import android.os.Parcel;
import android.os.Parcelable;

final class IPSpeedServerInfoCreator
  implements Parcelable.Creator
{
  @Override
  public Object createFromParcel(Parcel paramParcel)
  {
    return createInfo(paramParcel);
  }
  
  @Override
  public Object[] newArray(int paramInt)
  {
    return createInfoArray(paramInt);
  }
  
  public IPSpeedServerInfo createInfo(Parcel paramParcel)
  {
    IPSpeedServerInfo localIPSpeedServerInfo = new IPSpeedServerInfo();
    // ip travels as a plain int, not as a dotted string.
    localIPSpeedServerInfo.ip = paramParcel.readInt();
    localIPSpeedServerInfo.port = paramParcel.readInt();
    return localIPSpeedServerInfo;
  }
  
  public IPSpeedServerInfo[] createInfoArray(int paramInt)
  {
    return new IPSpeedServerInfo[paramInt];
  }
}
