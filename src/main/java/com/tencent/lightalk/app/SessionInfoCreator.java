/*
 * Parcelable creator for SessionInfo: createFromParcel hands the parcel to SessionInfo's parcel
 * constructor, and newArray returns an array of the given size with every slot null.
 */
package com.tencent.lightalk.app;

import android.os.Parcel;
import android.os.Parcelable;

final class SessionInfoCreator
  implements Parcelable.Creator<SessionInfo>
{
  @Override
  public SessionInfo createFromParcel(Parcel source)
  {
    return readSessionInfo(source);
  }

  @Override
  public SessionInfo[] newArray(int size)
  {
    return newSessionInfoArray(size);
  }

  public SessionInfo readSessionInfo(Parcel source)
  {
    return new SessionInfo(source);
  }

  public SessionInfo[] newSessionInfoArray(int size)
  {
    return new SessionInfo[size];
  }
}
