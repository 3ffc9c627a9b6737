package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;
import com.tencent.lightalk.persistence.BaseEntity;

/**
 * The card of a phone number: the QQ account bound to it and its state.
 */
@com.tencent.lightalk.persistence.TableConfig(uniqueColumns = "phone", conflict = com.tencent.lightalk.persistence.ConflictClause.REPLACE)
public class CardPhone extends BaseEntity implements Parcelable {

    public String phone;
    public String qqUin;
    public int qqStatus;

    public CardPhone() {
    }

    public static final Parcelable.Creator CREATOR = new CardPhoneCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the reading side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phone);
        dest.writeString(qqUin);
        dest.writeInt(qqStatus);
    }

}
