/*
 * Rebuilds a RecentCall from a Parcel, reading its fields by position and tolerating a short or
 * malformed parcel. createFromParcel forwards to readFromParcel, and newArray forwards to
 * createArray.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qphone.base.util.QLog;

final class RecentCallCreator implements Parcelable.Creator {

  public RecentCall readFromParcel(Parcel parcel) {
    // The record is created before the try block so that it can still be returned when reading
    // fails part way.
    RecentCall localRecentCall = new RecentCall();
    try {
      localRecentCall.uin = parcel.readString();
      localRecentCall.type = parcel.readInt();
      localRecentCall.displayName = parcel.readString();
      localRecentCall.phoneNum = parcel.readString();
      localRecentCall.lastStatus = parcel.readInt();
      localRecentCall.lastMissedCount = parcel.readInt();
      localRecentCall.lastYoCount = parcel.readInt();
      localRecentCall.lastYoSum = parcel.readInt();
      localRecentCall.lastCallTime = parcel.readLong();
      localRecentCall.lastCallDuration = parcel.readLong();
      // Flags stored as ints become booleans only when the value is exactly 1; isSystemCall stays
      // an int.
      localRecentCall.isSend = (parcel.readInt() == 1);
      localRecentCall.isVisible = (parcel.readInt() == 1);
      localRecentCall.network = parcel.readInt();
      localRecentCall.senderUin = parcel.readString();
      localRecentCall.msgType = parcel.readInt();
      localRecentCall.subType = parcel.readInt();
      localRecentCall.msgStatus = parcel.readInt();
      localRecentCall.msgId = parcel.readLong();
      localRecentCall.unReadNum = parcel.readInt();
      localRecentCall.isVideo = (parcel.readInt() == 1);
      localRecentCall.freeStatus = parcel.readInt();
      localRecentCall.isSystemCall = parcel.readInt();
      localRecentCall.isPerpetualShowed = (parcel.readInt() == 1);
      localRecentCall.isDestroyed = (parcel.readInt() == 1);
      localRecentCall.lastMsgSummary = parcel.readString();
      localRecentCall.hasOtherTypeMsg = (parcel.readInt() == 1);
      localRecentCall.senderNick = parcel.readString();

      // A zero length leaves namePinyinUnit untouched. Otherwise an array of that size is
      // allocated and filled from the parcel.
      int i = parcel.readInt();
      if (i != 0) {
        localRecentCall.namePinyinUnit = new byte[i];
        parcel.readByteArray(localRecentCall.namePinyinUnit);
      }
    } catch (Exception localException) {
      if (QLog.isColorLevel()) {
        QLog.d("RecentCall", 2, "createFromParcel|exception:" + localException.getMessage());
      }
    }
    return localRecentCall;
  }

  public RecentCall[] createArray(int paramInt) {
    return new RecentCall[paramInt];
  }

  public Object createFromParcel(Parcel paramParcel) {
    return readFromParcel(paramParcel);
  }

  public Object[] newArray(int paramInt) {
    return createArray(paramInt);
  }
}
