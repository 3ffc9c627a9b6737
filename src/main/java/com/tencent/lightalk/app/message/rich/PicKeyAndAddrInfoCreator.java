/*
 * Parcelable.Creator for PicKeyAndAddrInfo: createFromParcel hands the Parcel to the
 * Parcel-reading constructor, and newArray returns a typed array of the requested size with every
 * slot null.
 */
package com.tencent.lightalk.app.message.rich;

import android.os.Parcel;
import android.os.Parcelable;

final class PicKeyAndAddrInfoCreator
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
  
  public PicKeyAndAddrInfo createInfo(Parcel paramParcel)
  {
    return new PicKeyAndAddrInfo(paramParcel);
  }
  
  public PicKeyAndAddrInfo[] createInfoArray(int paramInt)
  {
    return new PicKeyAndAddrInfo[paramInt];
  }
}
