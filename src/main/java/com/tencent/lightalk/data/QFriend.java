/*
 * Holds one QQ friend as public fields. In "qq_friend" the uin is unique with REPLACE on conflict.
 * The fields go through a Parcel in the order that the Parcel constructor and writeToParcel share,
 * and copyFrom sets them on another instance. multiFlags holds two independent bits, MASK_Q46_VER
 * and MASK_HIDE_MOBILE, and each has its own getter and setter that leave the other bit alone.
 * initT9SearchData turns name and remark into serialized pinyin unit lists in namePinyinUnit and
 * remarkPinyinUnit. Those bytes reflect the name and remark at the time of the call and go stale
 * if either changes without a new call.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;
import com.tencent.datasync.Element;
import com.tencent.datasync.SyncableEntity;
import prilaza.search.T9PinyinUnit;
import unnamed.T9PinyinConverter;

/**
 * A QQ friend of the bound QQ account, in one of the QQ groups; stored in "qq_friend".
 */
@com.tencent.lightalk.persistence.TableConfig(uniqueColumns = "uin", conflict = com.tencent.lightalk.persistence.ConflictClause.REPLACE)
public class QFriend extends SyncableEntity implements Element {

    public static final String TABLE_NAME = "qq_friend";

    public String uin;
    public String name;
    public String remark;
    public String qcId;
    public String ownUin;
    public String autoRemark;
    public String qcallName;
    public String qcallPhone;
    public String qcallRemark;
    public int groupId;
    public int network;
    public int freeStatus;
    public int multiFlags;
    public long dateTime;
    public String compareSpell;
    public int comparePartInt;
    /**
     * Serialized PinyinUnitList bytes filled by initT9SearchData; null until that runs or a copy
     * or parcel fills them.
     */
    public byte[] namePinyinUnit;
    public byte[] remarkPinyinUnit;
    public String remarkNum;
    public String remarkAllPinNum;
    public String remarkHeadPinNum;
    public String nameNum;
    public String nameAllPinNum;
    public String nameHeadPinNum;

    public QFriend() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public QFriend(Parcel in) {
        uin = in.readString();
        name = in.readString();
        remark = in.readString();
        qcId = in.readString();
        ownUin = in.readString();
        autoRemark = in.readString();
        qcallName = in.readString();
        qcallPhone = in.readString();
        qcallRemark = in.readString();
        groupId = in.readInt();
        network = in.readInt();
        freeStatus = in.readInt();
        multiFlags = in.readInt();
        dateTime = in.readLong();
        compareSpell = in.readString();
        comparePartInt = in.readInt();
        // createByteArray pairs with writeByteArray on the writer side, and a null array written
        // there comes back as null.
        namePinyinUnit = in.createByteArray();
        remarkPinyinUnit = in.createByteArray();
        remarkNum = in.readString();
        remarkAllPinNum = in.readString();
        remarkHeadPinNum = in.readString();
        nameNum = in.readString();
        nameAllPinNum = in.readString();
        nameHeadPinNum = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild a QFriend from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new QFriendCreator();

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String getKey() {
        return uin;
    }

    @Override
    public void copyFrom(Object o) {
        // Anything that is not a QFriend, null included, is ignored.
        if (o instanceof QFriend) {
            QFriend other = (QFriend) o;
            uin = other.uin;
            name = other.name;
            remark = other.remark;
            qcId = other.qcId;
            ownUin = other.ownUin;
            autoRemark = other.autoRemark;
            qcallName = other.qcallName;
            qcallPhone = other.qcallPhone;
            qcallRemark = other.qcallRemark;
            groupId = other.groupId;
            network = other.network;
            freeStatus = other.freeStatus;
            multiFlags = other.multiFlags;
            dateTime = other.dateTime;
            compareSpell = other.compareSpell;
            comparePartInt = other.comparePartInt;
            // The pinyin arrays are assigned by reference, so afterwards both instances share the
            // same byte arrays.
            namePinyinUnit = other.namePinyinUnit;
            remarkPinyinUnit = other.remarkPinyinUnit;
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
        dest.writeString(uin);
        dest.writeString(name);
        dest.writeString(remark);
        dest.writeString(qcId);
        dest.writeString(ownUin);
        dest.writeString(autoRemark);
        dest.writeString(qcallName);
        dest.writeString(qcallPhone);
        dest.writeString(qcallRemark);
        dest.writeInt(groupId);
        dest.writeInt(network);
        dest.writeInt(freeStatus);
        dest.writeInt(multiFlags);
        dest.writeLong(dateTime);
        dest.writeString(compareSpell);
        dest.writeInt(comparePartInt);
        dest.writeByteArray(namePinyinUnit);
        dest.writeByteArray(remarkPinyinUnit);
        dest.writeString(remarkNum);
        dest.writeString(remarkAllPinNum);
        dest.writeString(remarkHeadPinNum);
        dest.writeString(nameNum);
        dest.writeString(nameAllPinNum);
        dest.writeString(nameHeadPinNum);
    }

    /** Bit of multiFlags set for a friend on QQ 4.6 or later. */
    public static final int MASK_Q46_VER = 1;

    public boolean isQ46Ver() {
        // Tests bit 0 only; bit 1, the hide-mobile flag, does not affect the answer.
        return (multiFlags & MASK_Q46_VER) != 0;
    }

    /**
     * Builds the pinyin units of the name and the remark that the dial pad search matches against.
     */
    public void initT9SearchData() {
        T9PinyinUnit.PinyinUnitList names = new T9PinyinUnit.PinyinUnitList();
        // buildUnits fills the list from the name; the list is then kept only in its serialized
        // form.
        T9PinyinConverter.buildUnits(name, names);
        namePinyinUnit = names.toByteArray();
        T9PinyinUnit.PinyinUnitList remarks = new T9PinyinUnit.PinyinUnitList();
        T9PinyinConverter.buildUnits(remark, remarks);
        remarkPinyinUnit = remarks.toByteArray();
    }

    public void setQ46VerFlag(boolean q46Ver) {
        // Starting from flags 2, setting gives 3 and clearing 3 gives 2; the hide-mobile bit stays
        // as it was.
        multiFlags = q46Ver ? (multiFlags | MASK_Q46_VER) : (multiFlags & ~MASK_Q46_VER);
    }

    /** Bit of multiFlags set when the friend hides the mobile number. */
    public static final int MASK_HIDE_MOBILE = 1 << 1;

    /**
     * The mask here has the value 2, while Friend uses 1 for its flag of the same name, so the
     * multiFlags of the two classes are not interchangeable.
     */
    public boolean isHideMobile() {
        return (multiFlags & MASK_HIDE_MOBILE) != 0;
    }

    public void setHideMobile(boolean hide) {
        // With flags 1, setting gives 3 and clearing again gives 1; bit 0 stays as it was.
        multiFlags = hide ? (multiFlags | MASK_HIDE_MOBILE) : (multiFlags & ~MASK_HIDE_MOBILE);
    }

    @Override
    public String toString() {
        // Only the uin, name, remark and group go into the log text.
        return "QFriend{uin=" + uin + ",name=" + name + ",remark=" + remark + ",groupId=" + groupId + "}";
    }

}
