/*
 * Rebuilds Setting from a Parcel using a mix of readString, readLong, readValue and readByte; the
 * Creator methods forward to the typed helpers.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;

final class SettingCreator  implements Parcelable.Creator {

  public Setting readFromParcel(Parcel parcel) {
    Setting setting = new Setting();
    setting.uin = parcel.readString();
    setting.headImgTimestamp = parcel.readLong();
    // systemHeadID is read with readValue and a null class loader. That call takes a type tag
    // before the value, and the result is then cast to Short.
    setting.systemHeadID = (Short) parcel.readValue(null);
    setting.bFaceFlags = parcel.readByte();
    setting.bUsrType = parcel.readByte();
    setting.bHeadType = parcel.readByte();
    setting.url = parcel.readString();
    setting.bSourceType = parcel.readByte();
    setting.updateTimestamp = parcel.readLong();
    return setting;
  }

  public Setting[] createArray(int paramInt) {
    return new Setting[paramInt];
  }

  public Object createFromParcel(Parcel paramParcel) {
    return readFromParcel(paramParcel);
  }

  public Object[] newArray(int paramInt) {
    return createArray(paramInt);
  }
}
