/*
 * Rebuilds RecommendQCallFriend from a Parcel in a fixed field order; the Creator methods forward
 * to the typed readFromParcel and createArray.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;

final class RecommendQCallFriendCreator implements Parcelable.Creator {

  public RecommendQCallFriend readFromParcel(Parcel parcel) {
    RecommendQCallFriend friend = new RecommendQCallFriend();
    friend.uin = parcel.readString();
    friend.faceId = parcel.readInt();
    friend.name = parcel.readString();
    friend.wording = parcel.readString();
    friend.qqUin = parcel.readString();
    friend.src_id = parcel.readInt();
    friend.sub_src_id = parcel.readInt();
    // isRead and isQCallFriend are read with readValue, which expects a type tag before the value,
    // unlike the plain readInt and readString fields. The result is then cast to Boolean.
    friend.isRead = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
    friend.showType = parcel.readInt();
    friend.isQCallFriend = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
    friend.friendStatus = parcel.readInt();
    friend.timeStamp = parcel.readLong();
    friend.str_telno = parcel.readString();
    return friend;
  }

  public RecommendQCallFriend[] createArray(int paramInt) {
    return new RecommendQCallFriend[paramInt];
  }

  public Object createFromParcel(Parcel paramParcel) {
    return readFromParcel(paramParcel);
  }

  public Object[] newArray(int paramInt) {
    return createArray(paramInt);
  }
}
