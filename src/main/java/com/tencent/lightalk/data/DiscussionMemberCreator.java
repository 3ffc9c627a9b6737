/*
 * Parcelable.Creator for DiscussionMember: createFromParcel goes through readFromParcel to
 * DiscussionMember's Parcel constructor, and newArray goes through createArray to an empty typed
 * array of the given size.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;

final class DiscussionMemberCreator  implements Parcelable.Creator {

  public DiscussionMember readFromParcel(Parcel parcel) {
    return new DiscussionMember(parcel);
  }

  public DiscussionMember[] createArray(int paramInt) {
    return new DiscussionMember[paramInt];
  }

  public Object createFromParcel(Parcel paramParcel) {
    return readFromParcel(paramParcel);
  }

  public Object[] newArray(int paramInt) {
    return createArray(paramInt);
  }
}
