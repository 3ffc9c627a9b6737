/*
 * Holds one recommended friend as a syncable entity whose getKey returns uin, the same column it
 * is declared unique on with REPLACE as the conflict rule. copyFrom overwrites all thirteen fields
 * from another instance, and writeToParcel flattens the same thirteen in declaration order, so
 * adding a field means touching both. isBindQQ reports whether a QQ account number is attached.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import com.tencent.datasync.Element;
import com.tencent.datasync.SyncableEntity;

/**
 * A friend recommended to the user (from contacts or QQ).
 */
@com.tencent.lightalk.persistence.TableConfig(uniqueColumns = "uin", conflict = com.tencent.lightalk.persistence.ConflictClause.REPLACE)
public class RecommendQCallFriend extends SyncableEntity implements Element {

    public String uin;
    public int faceId;
    public String name;
    public String wording;
    public String qqUin;
    public int src_id;
    public int sub_src_id;
    public boolean isRead;
    public int showType;
    public boolean isQCallFriend;
    public int friendStatus;
    public long timeStamp;
    public String str_telno;

    public RecommendQCallFriend() {
    }

    public static final Parcelable.Creator CREATOR = new RecommendQCallFriendCreator();

    @Override
    public String getKey() {
        return uin;
    }

    @Override
    public void copyFrom(Object o) {
        // Any other type, including null, is ignored and leaves this object unchanged.
        if (o instanceof RecommendQCallFriend) {
            RecommendQCallFriend other = (RecommendQCallFriend) o;
            uin = other.uin;
            faceId = other.faceId;
            name = other.name;
            wording = other.wording;
            qqUin = other.qqUin;
            src_id = other.src_id;
            sub_src_id = other.sub_src_id;
            isRead = other.isRead;
            showType = other.showType;
            isQCallFriend = other.isQCallFriend;
            friendStatus = other.friendStatus;
            timeStamp = other.timeStamp;
            str_telno = other.str_telno;
        }
    }

    /**
     * The order must match the reading side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uin);
        dest.writeInt(faceId);
        dest.writeString(name);
        dest.writeString(wording);
        dest.writeString(qqUin);
        dest.writeInt(src_id);
        dest.writeInt(sub_src_id);
        // writeValue boxes the boolean and writes a type tag before it, so the reading side must
        // take this field and isQCallFriend back with readValue, not readInt or readByte.
        dest.writeValue(isRead);
        dest.writeInt(showType);
        dest.writeValue(isQCallFriend);
        dest.writeInt(friendStatus);
        dest.writeLong(timeStamp);
        dest.writeString(str_telno);
    }

    /**
     * False for null, "" or "0"; e.g. qqUin "12345" gives true, "0" gives false.
     */
    public boolean isBindQQ() {
        return !TextUtils.isEmpty(qqUin) && !"0".equals(qqUin);
    }

}
