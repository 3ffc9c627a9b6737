/*
 * Parcelable.Creator for MessageTime: createFromParcel forwards to readFromParcel, which uses the
 * MessageTime(Parcel) constructor, and newArray returns a null-filled MessageTime array of the
 * given size.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;

final class MessageTimeCreator  implements Parcelable.Creator {

  public MessageTime readFromParcel(Parcel parcel) {
    return new MessageTime(parcel);
  }

  public MessageTime[] createArray(int paramInt) {
    return new MessageTime[paramInt];
  }

  public Object createFromParcel(Parcel paramParcel) {
    return readFromParcel(paramParcel);
  }

  public Object[] newArray(int paramInt) {
    return createArray(paramInt);
  }
}
