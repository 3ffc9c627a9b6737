/*
 * Rebuilds a CardQCall from a Parcel by reading every field in one fixed sequence.
 * createFromParcel forwards to readFromParcel, and newArray forwards to createArray, which returns
 * an array of nulls of the requested size.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;

final class CardQCallCreator implements Parcelable.Creator {

  /**
   * Parcel values carry no field names, so each read takes the next value by position. Adding,
   * removing or reordering a read without the same change on the writing side shifts every later
   * field.
   */
  public CardQCall readFromParcel(Parcel parcel) {
    CardQCall cardQCall = new CardQCall();
    cardQCall.uin = parcel.readString();
    cardQCall.nickname = parcel.readString();
    cardQCall.gender = parcel.readInt();
    cardQCall.birthday = parcel.readInt();
    // The three flag fields stay ints exactly as read; no conversion to boolean happens here.
    cardQCall.in_use_flag = parcel.readInt();
    cardQCall.pre_recycle_flag = parcel.readInt();
    cardQCall.recycle_flag = parcel.readInt();
    cardQCall.reg_time = parcel.readInt();
    cardQCall.reg_ip = parcel.readString();
    cardQCall.recycle_time = parcel.readInt();
    cardQCall.recycle_ip = parcel.readString();
    cardQCall.remark = parcel.readString();
    cardQCall.netstatus = parcel.readInt();
    cardQCall.qq = parcel.readString();
    cardQCall.phonenum = parcel.readString();
    cardQCall.phone_mask = parcel.readInt();
    cardQCall.freeStatus = parcel.readInt();
    cardQCall.pstn_freeStatus = parcel.readInt();
    cardQCall.is_ever_pstn = parcel.readInt();
    cardQCall.vip_all_free_time = parcel.readInt();
    cardQCall.vip_left_free_time = parcel.readInt();
    cardQCall.normal_all_free_time = parcel.readInt();
    cardQCall.normal_left_free_time = parcel.readInt();
    cardQCall.used_free_time = parcel.readInt();
    cardQCall.identity = parcel.readInt();
    cardQCall.autoRemark = parcel.readString();
    cardQCall.card_type = parcel.readInt();
    cardQCall.isPopup = parcel.readInt();
    cardQCall.qqUin2 = parcel.readString();
    cardQCall.qid_qq_status = parcel.readInt();
    cardQCall.contact_qq_status = parcel.readInt();
    cardQCall.multiPrsnTimeTotal = parcel.readInt();
    cardQCall.multiPrsnTimeLeft = parcel.readInt();
    // overDue is read as a long, not an int. Reading it with readInt would consume only part of it
    // and misalign every field after it.
    cardQCall.overDue = parcel.readLong();
    
    cardQCall.rewardedTimeOverdue = parcel.readLong();
    cardQCall.purchaseTimeLeft = parcel.readInt();
    cardQCall.purchaseTimeTotal = parcel.readInt();
    cardQCall.purchaseTimeStatus = parcel.readInt();
    cardQCall.purchaseTimeOverDue = parcel.readLong();
    
    return cardQCall;
  }

  public CardQCall[] createArray(int paramInt) {
    return new CardQCall[paramInt];
  }

  public Object createFromParcel(Parcel paramParcel) {
    return readFromParcel(paramParcel);
  }

  public Object[] newArray(int paramInt) {
    return createArray(paramInt);
  }

}
