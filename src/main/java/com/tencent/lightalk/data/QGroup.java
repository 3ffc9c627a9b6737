/*
 * Holds one friend group as a persisted row, a Parcelable and a SyncableGroupList.Group, declared
 * unique on groupId with REPLACE as its conflict rule. The Parcel constructor and writeToParcel
 * must keep one field order: int groupId, String groupName, int sortId, long dateTime. getGroupId
 * and getName give the sync list the group's id and name.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;
import com.tencent.datasync.SyncableGroupList;
import com.tencent.lightalk.persistence.BaseEntity;

/**
 * A friend group of the bound QQ account.
 */
@com.tencent.lightalk.persistence.TableConfig(uniqueColumns = "groupId", conflict = com.tencent.lightalk.persistence.ConflictClause.REPLACE)
public class QGroup extends BaseEntity implements Parcelable, SyncableGroupList.Group {

    public int groupId;
    public String groupName;
    public int sortId;
    public long dateTime;

    public QGroup() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public QGroup(Parcel in) {
        groupId = in.readInt();
        groupName = in.readString();
        sortId = in.readInt();
        dateTime = in.readLong();
    }

    public static final Parcelable.Creator CREATOR = new QGroupCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the reading side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(groupId);
        dest.writeString(groupName);
        dest.writeInt(sortId);
        dest.writeLong(dateTime);
    }

    /**
     * Widens the int groupId to long, so the sign is kept, e.g. -1 becomes -1L.
     */
    @Override
    public long getGroupId() {
        return groupId;
    }

    @Override
    public String getName() {
        return groupName;
    }

}
