/*
 * Holds the head image setting of one account, with uin as its column key, as a persisted row, a
 * Parcelable and a Cloneable. writeToParcel writes nine fields in declaration order, and clone
 * gives a field-by-field copy that shares the String fields.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;
import com.tencent.lightalk.persistence.BaseEntity;
import com.tencent.lightalk.persistence.ColumnKey;

/**
 * The head image setting of one account.
 */
public class Setting extends BaseEntity implements Parcelable, Cloneable {

    @ColumnKey
    public String uin;
    public long headImgTimestamp;
    public short systemHeadID;
    public byte bFaceFlags;
    public byte bUsrType;
    public byte bHeadType;
    public String url;
    public byte bSourceType;
    public long updateTimestamp;

    public Setting() {
    }

    public static final Parcelable.Creator CREATOR = new SettingCreator();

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
        dest.writeLong(headImgTimestamp);
        // writeValue boxes the short and writes a type tag first, so the reader must use readValue
        // and cast to Short, not readInt.
        dest.writeValue(systemHeadID);
        dest.writeByte(bFaceFlags);
        dest.writeByte(bUsrType);
        dest.writeByte(bHeadType);
        dest.writeString(url);
        dest.writeByte(bSourceType);
        dest.writeLong(updateTimestamp);
    }

    /** A copy of this setting, field by field. */
    @Override
    public Setting clone() {
        try {
            // The cast is needed because clone from Object returns Object; the catch only turns
            // the checked exception into an error.
            return (Setting) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

}
