/*
 * Parcelable.Creator for DiscussionMemberInfo: the untyped Creator methods forward to typed
 * helpers. Those helpers call the DiscussionMemberInfo(Parcel) constructor or allocate a
 * DiscussionMemberInfo array filled with nulls.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;

final class DiscussionMemberInfoCreator implements Parcelable.Creator {

  public DiscussionMemberInfo readFromParcel(Parcel parcel) {
    return new DiscussionMemberInfo(parcel);
  }

  public DiscussionMemberInfo[] createArray(int paramInt) {
    return new DiscussionMemberInfo[paramInt];
  }

  public Object createFromParcel(Parcel paramParcel) {
    return readFromParcel(paramParcel);
  }

  public Object[] newArray(int paramInt) {
    return createArray(paramInt);
  }
}
