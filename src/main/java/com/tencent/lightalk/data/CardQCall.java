/*
 * Holds one QCall account's profile card as a persisted row in the CardQCall table, unique by uin,
 * so a later row replaces an earlier one. Its 39 public fields are parcelled in declaration order.
 * A few helpers derive facts from these fields: the free call type, whether the number is hidden
 * and whether the account is on the red list.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;
import com.tencent.lightalk.persistence.BaseEntity;
import com.tencent.lightalk.utils.QCallUtils;

/**
 * The profile card of a QCall account.
 */
@com.tencent.lightalk.persistence.TableConfig(uniqueColumns = "uin", conflict = com.tencent.lightalk.persistence.ConflictClause.REPLACE)
public class CardQCall extends BaseEntity implements Parcelable, Cloneable {

    /**
     * getTableName returns this constant as the row's table name.
     */
    public static final String TABLE_NAME = "CardQCall";

    public String uin;
    public String nickname;
    public int gender;
    public int birthday;
    public int in_use_flag;
    public int pre_recycle_flag;
    public int recycle_flag;
    public int reg_time;
    public String reg_ip;
    public int recycle_time;
    public String recycle_ip;
    public String remark;
    public int netstatus;
    public String qq;
    public String phonenum;
    public int phone_mask;
    public int freeStatus;
    public int pstn_freeStatus;
    public int is_ever_pstn;
    public int vip_all_free_time;
    public int vip_left_free_time;
    public int normal_all_free_time;
    public int normal_left_free_time;
    public int used_free_time;
    public int identity;
    public String autoRemark;
    public int card_type;
    public int isPopup;
    public String qqUin2;
    public int qid_qq_status;
    public int contact_qq_status;
    public int multiPrsnTimeTotal;
    public int multiPrsnTimeLeft;
    public long overDue;
    public long rewardedTimeOverdue;
    public int purchaseTimeLeft;
    public int purchaseTimeTotal;
    public int purchaseTimeStatus;
    public long purchaseTimeOverDue;

    public CardQCall() {
    }

    public static final Parcelable.Creator CREATOR = new CardQCallCreator();

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the reading side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields are written in declaration order: nine strings, three longs and the rest
        // ints. The reading side must read the same types in the same order, or every later field
        // shifts.
        dest.writeString(uin);
        dest.writeString(nickname);
        dest.writeInt(gender);
        dest.writeInt(birthday);
        dest.writeInt(in_use_flag);
        dest.writeInt(pre_recycle_flag);
        dest.writeInt(recycle_flag);
        dest.writeInt(reg_time);
        dest.writeString(reg_ip);
        dest.writeInt(recycle_time);
        dest.writeString(recycle_ip);
        dest.writeString(remark);
        dest.writeInt(netstatus);
        dest.writeString(qq);
        dest.writeString(phonenum);
        dest.writeInt(phone_mask);
        dest.writeInt(freeStatus);
        dest.writeInt(pstn_freeStatus);
        dest.writeInt(is_ever_pstn);
        dest.writeInt(vip_all_free_time);
        dest.writeInt(vip_left_free_time);
        dest.writeInt(normal_all_free_time);
        dest.writeInt(normal_left_free_time);
        dest.writeInt(used_free_time);
        dest.writeInt(identity);
        dest.writeString(autoRemark);
        dest.writeInt(card_type);
        dest.writeInt(isPopup);
        dest.writeString(qqUin2);
        dest.writeInt(qid_qq_status);
        dest.writeInt(contact_qq_status);
        dest.writeInt(multiPrsnTimeTotal);
        dest.writeInt(multiPrsnTimeLeft);
        // This is the first of the three longs; reading it with readInt would misalign all fields
        // after it.
        dest.writeLong(overDue);
        dest.writeLong(rewardedTimeOverdue);
        dest.writeInt(purchaseTimeLeft);
        dest.writeInt(purchaseTimeTotal);
        dest.writeInt(purchaseTimeStatus);
        dest.writeLong(purchaseTimeOverDue);
    }

    /** A copy of this entity, field by field. */
    @Override
    public Object clone() {
        try {
            // This is a shallow copy: the clone shares the String references, which cannot change,
            // while ints and longs are copied.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Not reachable, because the class implements Cloneable, so the checked exception is
            // turned into an error.
            throw new AssertionError(e);
        }
    }

    /** identity value of an account on the red list. */
    public static final int IDENTITY_RED_LIST = 1;

    public int getCardType() {
        return card_type;
    }

    public int getFreeType() {
        // Derived from freeStatus alone, not pstn_freeStatus, with false passed as the second
        // argument to getCallType.
        return QCallUtils.getCallType(freeStatus, false);
    }

    /** The owner hides the mobile number (phone_mask 1). */
    public boolean isHideMobile() {
        // Example: phone_mask 1 gives true; 0 or any other value gives false.
        return phone_mask == 1;
    }

    public boolean isRedListIdentity() {
        // Only identity 1 counts; identity 0 or 2 gives false.
        return identity == IDENTITY_RED_LIST;
    }

}
