/*
 * Maps a phone number, the column key, to a uin, and uses phoneType to record whether the entry
 * was written by the client or the server; the three fields go to a Parcel through writeToParcel.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.lightalk.persistence.BaseEntity;
import com.tencent.lightalk.persistence.ColumnKey;

public class PhoneNumInfo extends BaseEntity implements Parcelable {


    public static final int PHONE_TYPE_CLIENT_WRITE = 0;
    public static final int PHONE_TYPE_SERVER_WRITE = 1;

    @ColumnKey
    public String phoneNum;
    /**
     * uin starts as an empty string rather than null, so toString prints '' for an unset uin.
     */
    public String uin = "";
    public int phoneType = PHONE_TYPE_CLIENT_WRITE;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeString(phoneNum);
            dest.writeString(uin);
            dest.writeInt(phoneType);
        } catch (RuntimeException e) {

        }
    }

    public static final Parcelable.Creator CREATOR = new PhoneNumInfoCreator();

    @Override
    public String toString() {
        return "PhoneNumInfo{" +
                "phoneNum='" + phoneNum + '\'' +
                ", uin='" + uin + '\'' +
                ", phoneType=" + phoneType +
                '}';
    }
}
