/*
 * Rebuilds a MessageRecord from a Parcel. The message type comes first and picks the concrete
 * record class through MessageRecordFactory, then the shared fields follow in a fixed order.
 * createFromParcel forwards to readFromParcel, and newArray forwards to createArray.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.lightalk.app.message.MessageRecordFactory;

final class MessageRecordCreator  implements Parcelable.Creator {

  public MessageRecord readFromParcel(Parcel parcel) {
    // msgType must be read before anything else because the factory needs it to choose the record
    // subclass. It is then stored on the record as well.
    int msgType = parcel.readInt();
    MessageRecord localMessageRecord = MessageRecordFactory.createRecord(msgType);
    localMessageRecord.msgType = msgType;
    localMessageRecord.sessionType = parcel.readInt();
    localMessageRecord.selfUin = parcel.readString();
    localMessageRecord.friendUin = parcel.readString();
    localMessageRecord.senderUin = parcel.readString();
    localMessageRecord.time = parcel.readLong();
    // Booleans travel as ints: exactly 1 gives true, and any other value gives false.
    localMessageRecord.isRead = (parcel.readInt() == 1);
    localMessageRecord.isSend = parcel.readInt();
    localMessageRecord.shmsgseq = parcel.readLong();
    localMessageRecord.msgStatus = parcel.readInt();

    // Each byte array is preceded by its length. A length of 0 means no array was sent, so no
    // bytes are read and the field is left as the factory created it.
    int msgDataLen = parcel.readInt();
    if (msgDataLen != 0) {
      localMessageRecord.msgData = new byte[msgDataLen];
      parcel.readByteArray(localMessageRecord.msgData);
    }

    int extraInfoLen = parcel.readInt();
    if (extraInfoLen != 0) {
      localMessageRecord.extraInfo = new byte[extraInfoLen];
      parcel.readByteArray(localMessageRecord.extraInfo);
    }

    localMessageRecord.msgRandom = parcel.readLong();
    localMessageRecord.msgId = parcel.readLong();
    localMessageRecord.versionCode = parcel.readInt();
    localMessageRecord.nickName = parcel.readString();
    localMessageRecord.isDestroyed = (parcel.readInt() == 1);
    localMessageRecord.startTime = parcel.readLong();
    localMessageRecord.destroyTime = parcel.readInt();

    int guidLen = parcel.readInt();
    if (guidLen != 0) {
      localMessageRecord.guid = new byte[guidLen];
      parcel.readByteArray(localMessageRecord.guid);
    }

    localMessageRecord.setTime = parcel.readLong();
    localMessageRecord.setQId = parcel.readString();
    localMessageRecord.key_id = parcel.readLong();

    return localMessageRecord;
  }

  public MessageRecord[] createArray(int paramInt) {
    return new MessageRecord[paramInt];
  }

  public Object createFromParcel(Parcel paramParcel) {
    return readFromParcel(paramParcel);
  }

  public Object[] newArray(int paramInt) {
    return createArray(paramInt);
  }
}
