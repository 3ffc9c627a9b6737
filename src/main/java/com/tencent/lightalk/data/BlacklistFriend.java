/*
 * Holds one blocked account as a persisted, syncable row: qcallUin is both its unique column and
 * its sync key, and the row can be parcelled or copied from another instance.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;
import com.tencent.datasync.Element;
import com.tencent.datasync.SyncableEntity;

/**
 * An account the user has blocked.
 */
@com.tencent.lightalk.persistence.TableConfig(uniqueColumns = "qcallUin", conflict = com.tencent.lightalk.persistence.ConflictClause.REPLACE)
public class BlacklistFriend extends SyncableEntity implements Element {

    /**
     * A second row with the same qcallUin replaces the stored one instead of failing.
     */
    public String qcallUin;
    public String nickName;
    public String remark;
    public String phoneNum;
    public int type;
    public long dateTime;

    public BlacklistFriend() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public BlacklistFriend(Parcel in) {
        // The four strings come first, then type as an int and dateTime as a long; changing the
        // order on one side breaks the other.
        qcallUin = in.readString();
        nickName = in.readString();
        remark = in.readString();
        phoneNum = in.readString();
        type = in.readInt();
        dateTime = in.readLong();
    }

    public static final Parcelable.Creator CREATOR = new BlacklistFriendCreator();

    @Override
    public String getKey() {
        return qcallUin;
    }

    @Override
    public void copyFrom(Object o) {
        // Any other type, or null, leaves this instance unchanged.
        if (o instanceof BlacklistFriend) {
            BlacklistFriend other = (BlacklistFriend) o;
            qcallUin = other.qcallUin;
            nickName = other.nickName;
            remark = other.remark;
            phoneNum = other.phoneNum;
            type = other.type;
            dateTime = other.dateTime;
        }
    }

    /**
     * The order must match the reading side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(qcallUin);
        dest.writeString(nickName);
        dest.writeString(remark);
        dest.writeString(phoneNum);
        dest.writeInt(type);
        dest.writeLong(dateTime);
    }

    /**
     * Only the key is set; every other field keeps its default.
     */
    public BlacklistFriend(String qcallUin) {
        this.qcallUin = qcallUin;
    }

}
