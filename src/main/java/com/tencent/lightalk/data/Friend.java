/*
 * Carries one friend's profile as public fields and keeps three copies of them in step. In the
 * "friend" table, qcallUin is unique with REPLACE on conflict. In a Parcel, writeToParcel writes
 * the nineteen fields and the Parcel constructor reads them back in the same order. On another
 * instance, copyFrom sets them. multiFlags packs boolean options; MASK_HIDE_MOBILE is read through
 * isHideMobile and written through setHideMobile. The name and remark *Num and *PinNum strings are
 * copied and parcelled, but nothing in this class fills them.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import com.tencent.datasync.Element;
import com.tencent.datasync.SyncableEntity;
import com.tencent.lightalk.utils.QCallUtils;

/**
 * A QCall friend. Kept in the friend list that the data centre shares between processes, and
 * stored in the "friend" table.
 */
@com.tencent.lightalk.persistence.TableConfig(uniqueColumns = "qcallUin", conflict = com.tencent.lightalk.persistence.ConflictClause.REPLACE)
public class Friend extends SyncableEntity implements Element {

    public static final String TABLE_NAME = "friend";

    public String qcallUin;
    public String name;
    public String remark;
    public String phoneNum;
    public String qqUin;
    public int type;
    public int network;
    public int freeStatus;
    public int multiFlags;
    public long newAddTime;
    public long dateTime;
    public String compareSpell;
    public int comparePartInt;
    public String remarkNum;
    public String remarkAllPinNum;
    public String remarkHeadPinNum;
    public String nameNum;
    public String nameAllPinNum;
    public String nameHeadPinNum;

    public Friend() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public Friend(Parcel in) {
        qcallUin = in.readString();
        name = in.readString();
        remark = in.readString();
        phoneNum = in.readString();
        qqUin = in.readString();
        type = in.readInt();
        network = in.readInt();
        freeStatus = in.readInt();
        multiFlags = in.readInt();
        // newAddTime and dateTime are longs; the writer pairs them with writeLong at the same
        // positions, so any change of type or position has to be made on both sides.
        newAddTime = in.readLong();
        dateTime = in.readLong();
        compareSpell = in.readString();
        comparePartInt = in.readInt();
        remarkNum = in.readString();
        remarkAllPinNum = in.readString();
        remarkHeadPinNum = in.readString();
        nameNum = in.readString();
        nameAllPinNum = in.readString();
        nameHeadPinNum = in.readString();
    }

    /**
     * Android finds this static field by name; FriendCreator passes the reading back to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator CREATOR = new FriendCreator();

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String getKey() {
        return qcallUin;
    }

    @Override
    public void copyFrom(Object o) {
        // An argument that is not a Friend, or null, leaves this friend unchanged.
        if (o instanceof Friend) {
            Friend other = (Friend) o;
            qcallUin = other.qcallUin;
            name = other.name;
            remark = other.remark;
            phoneNum = other.phoneNum;
            qqUin = other.qqUin;
            type = other.type;
            network = other.network;
            freeStatus = other.freeStatus;
            multiFlags = other.multiFlags;
            newAddTime = other.newAddTime;
            dateTime = other.dateTime;
            compareSpell = other.compareSpell;
            comparePartInt = other.comparePartInt;
            remarkNum = other.remarkNum;
            remarkAllPinNum = other.remarkAllPinNum;
            remarkHeadPinNum = other.remarkHeadPinNum;
            nameNum = other.nameNum;
            nameAllPinNum = other.nameAllPinNum;
            nameHeadPinNum = other.nameHeadPinNum;
        }
    }

    /**
     * The order must match the reading side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(qcallUin);
        dest.writeString(name);
        dest.writeString(remark);
        dest.writeString(phoneNum);
        dest.writeString(qqUin);
        dest.writeInt(type);
        dest.writeInt(network);
        dest.writeInt(freeStatus);
        dest.writeInt(multiFlags);
        dest.writeLong(newAddTime);
        dest.writeLong(dateTime);
        dest.writeString(compareSpell);
        dest.writeInt(comparePartInt);
        dest.writeString(remarkNum);
        dest.writeString(remarkAllPinNum);
        dest.writeString(remarkHeadPinNum);
        dest.writeString(nameNum);
        dest.writeString(nameAllPinNum);
        dest.writeString(nameHeadPinNum);
    }

    /** Bit of multiFlags set when the friend hides the mobile number. */
    public static final int MASK_HIDE_MOBILE = 1;

    /**
     * Sets only the key, giving an instance that stands for the friend by its qcallUin; every
     * other field keeps its Java default.
     */
    public Friend(String qcallUin) {
        this.qcallUin = qcallUin;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public boolean isHideMobile() {
        return (multiFlags & MASK_HIDE_MOBILE) != 0;
    }

    public void setHideMobile(boolean hide) {
        if (hide) {
            // Sets bit 0 and leaves the other bits alone: flags 6 become 7.
            multiFlags |= MASK_HIDE_MOBILE;
        } else {
            // Clears only bit 0: flags 7 become 6.
            multiFlags &= ~MASK_HIDE_MOBILE;
        }
    }

    /** A bound QQ number is neither empty nor "0". */
    public boolean isBindQQ() {
        // An empty qqUin and the text "0" both count as not bound; "12345" counts as bound.
        return !TextUtils.isEmpty(qqUin) && !"0".equals(qqUin);
    }

    public int getFreeType() {
        // QCallUtils derives the call type from freeStatus alone, with the second argument fixed
        // to false.
        return QCallUtils.getCallType(freeStatus, false);
    }

    @Override
    public String toString() {
        // The remark and flags go into the log text, but the phone and QQ numbers do not.
        return "Friend{qcallUin=" + qcallUin + ",name=" + name + ",remark=" + remark + ",type=" + type
                + ",network=" + network + ",freeStatus=" + freeStatus + ",flags=" + multiFlags + "}";
    }

}
