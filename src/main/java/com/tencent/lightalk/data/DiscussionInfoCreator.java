/*
 * Parcelable.Creator for DiscussionInfo: reading is left entirely to the DiscussionInfo(Parcel)
 * constructor, and newArray returns a DiscussionInfo array of nulls of the requested length.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;

final class DiscussionInfoCreator implements Parcelable.Creator {

  public DiscussionInfo readFromParcel(Parcel parcel) {
    return new DiscussionInfo(parcel);
  }

  public DiscussionInfo[] createArray(int paramInt) {
    return new DiscussionInfo[paramInt];
  }

  public Object createFromParcel(Parcel paramParcel) {
    return readFromParcel(paramParcel);
  }

  public Object[] newArray(int paramInt) {
    return createArray(paramInt);
  }
}
