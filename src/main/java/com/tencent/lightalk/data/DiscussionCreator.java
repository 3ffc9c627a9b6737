/*
 * Parcelable.Creator for Discussion: createFromParcel hands the Parcel to Discussion's Parcel
 * constructor, which does all the field reading, and newArray returns a null-filled Discussion
 * array of the given size.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;

final class DiscussionCreator  implements Parcelable.Creator {

  public Discussion readFromParcel(Parcel parcel) {
    return new Discussion(parcel);
  }

  public Discussion[] createArray(int paramInt) {
    return new Discussion[paramInt];
  }

  public Object createFromParcel(Parcel paramParcel) {
    return readFromParcel(paramParcel);
  }

  public Object[] newArray(int paramInt) {
    return createArray(paramInt);
  }
}
