/*
 * Rebuilds CardQQ objects from a Parcel; the Creator methods forward to the typed readFromParcel
 * and createArray.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;

final class CardQQCreator implements Parcelable.Creator {

  public CardQQ readFromParcel(Parcel parcel) {
    CardQQ cardQQ = new CardQQ();
    // Eight values are read by position, with strings and ints interleaved. The sequence must
    // match the writer exactly, or later fields receive the wrong data.
    cardQQ.uin = parcel.readString();
    cardQQ.nickname = parcel.readString();
    cardQQ.gender = parcel.readInt();
    cardQQ.birthday = parcel.readInt();
    cardQQ.remark = parcel.readString();
    cardQQ.netstatus = parcel.readInt();
    cardQQ.qid = parcel.readString();
    cardQQ.autoRemark = parcel.readString();
    return cardQQ;
  }

  public CardQQ[] createArray(int paramInt) {
    return new CardQQ[paramInt];
  }

  public Object createFromParcel(Parcel paramParcel) {
    return readFromParcel(paramParcel);
  }

  public Object[] newArray(int paramInt) {
    return createArray(paramInt);
  }
}
