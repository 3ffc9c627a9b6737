/*
 * Rebuilds CardPhone objects from a Parcel for the Parcelable.Creator contract; createFromParcel
 * and newArray only forward to the typed readFromParcel and createArray.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;

final class CardPhoneCreator implements Parcelable.Creator {

  public CardPhone readFromParcel(Parcel parcel) {
    CardPhone cardPhone = new CardPhone();
    // The three values are taken by position, so the read order must match the order in which they
    // were written.
    cardPhone.phone = parcel.readString();
    cardPhone.qqUin = parcel.readString();
    cardPhone.qqStatus = parcel.readInt();
    return cardPhone;
  }

  public CardPhone[] createArray(int paramInt) {
    return new CardPhone[paramInt];
  }

  public Object createFromParcel(Parcel paramParcel) {
    return readFromParcel(paramParcel);
  }

  public Object[] newArray(int paramInt) {
    return createArray(paramInt);
  }
}
