/*
 * Holds a QQ account's profile card as a persisted row, unique by uin so a newer row replaces an
 * older one, and parcels its eight fields in declaration order.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;
import com.tencent.lightalk.persistence.BaseEntity;

/**
 * The profile card of a QQ account.
 */
@com.tencent.lightalk.persistence.TableConfig(uniqueColumns = "uin", conflict = com.tencent.lightalk.persistence.ConflictClause.REPLACE)
public class CardQQ extends BaseEntity implements Parcelable {

    public String uin;
    public String nickname;
    public int gender;
    public int birthday;
    public String remark;
    public int netstatus;
    public String qid;
    public String autoRemark;

    public CardQQ() {
    }

    public static final Parcelable.Creator CREATOR = new CardQQCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the reading side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Five strings and three ints are written in this order; the reading side must match it
        // field by field, or later fields take the wrong values.
        dest.writeString(uin);
        dest.writeString(nickname);
        dest.writeInt(gender);
        dest.writeInt(birthday);
        dest.writeString(remark);
        dest.writeInt(netstatus);
        dest.writeString(qid);
        dest.writeString(autoRemark);
    }

}
