/*
 * Holds one conversation's offline message sequence range: its type, its uin (the entity's column
 * key) and its highest, lowest and read sequences. It is stored as an entity and passed between
 * processes as a Parcelable. writeToParcel writes uin, type, maxSeq, readSeq and minSeq in that
 * order, and a creator must read them back in the same order. A RuntimeException while writing is
 * only logged.
 */
package com.tencent.lightalk.app.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.lightalk.persistence.BaseEntity;
import com.tencent.lightalk.persistence.ColumnKey;
import com.tencent.qphone.base.util.QLog;

public class OfflineMsgKey extends BaseEntity implements Parcelable {
  private static final String TAG = OfflineMsgKey.class.getSimpleName();
  public static final Parcelable.Creator CREATOR = new OfflineMsgKeyCreator();
  public int groupType;
  @ColumnKey
  public String groupUin;
  public int maxSeq;
  public int minSeq;
  public int readSeq;

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("groupUin = ").append(groupUin).append(", groupType = ").append(groupType).append(", maxSeq = ")
        .append(maxSeq).append(", readSeq = ").append(readSeq).append(", minSeq = ").append(minSeq);
    return builder.toString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    try {
      parcel.writeString(groupUin);
      parcel.writeInt(groupType);
      parcel.writeInt(maxSeq);
      parcel.writeInt(readSeq);
      parcel.writeInt(minSeq);
    } catch (RuntimeException e) {
      QLog.d(TAG, 2, "writeToParcel exception: ", e);
    }
  }
}
