package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;
import com.tencent.lightalk.persistence.BaseEntity;

/**
 * Extra profile data of an account (its pendant).
 */
public class ExtensionInfo extends BaseEntity implements Parcelable {

    public String uin;
    public long pendantId;

    public ExtensionInfo() {
    }

    public static final Parcelable.Creator CREATOR = new ExtensionInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the reading side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uin);
        dest.writeLong(pendantId);
    }

}
