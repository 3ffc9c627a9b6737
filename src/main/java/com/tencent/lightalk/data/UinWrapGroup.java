/*
 * Wraps a group name and a long group id so SyncableGroupList can address groups by id, and sends
 * both through a Parcel as a string followed by a long. GroupIdComparator orders such groups by
 * ascending id and accepts only this class. Name and id are set once, by either constructor, and
 * are only read afterwards.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.datasync.SyncableGroupList;

import java.util.Comparator;

/**
 * <p>
 * 用于封装GroupName和GroupId，在SyncableGroupList内部管理时可以通过Group对象获得GroupId。
 * </p>
 */
public class UinWrapGroup implements SyncableGroupList.Group {

    private String name;                            //分组名称
    private long groupId;                           //分组唯一ID

    /**
     * Takes both values as given, with no check; a null name is kept as null.
     */
    public UinWrapGroup(String name, long groupId) {
        this.name = name;
        this.groupId = groupId;
    }

    /**
     * groupId比较器，按groupId升序排序
     */
    public static class GroupIdComparator implements Comparator {

        @Override
        public int compare(Object first, Object second) {
            // Arguments that are not SyncableGroupList.Group fail the cast with ClassCastException
            // before comparing.
            return compareGroupIds((SyncableGroupList.Group) first, (SyncableGroupList.Group) second);
        }

        public int compareGroupIds(SyncableGroupList.Group first, SyncableGroupList.Group second) {
            // Both arguments must be UinWrapGroup; any other Group implementation fails this cast,
            // and a null argument passes the cast but throws NullPointerException on the field
            // read.
            UinWrapGroup group0 = (UinWrapGroup) first;
            UinWrapGroup group1 = (UinWrapGroup) second;

            long id0 = group0.groupId;
            long id1 = group1.groupId;

            // Compares rather than subtracting, so ids far apart, such as Long.MIN_VALUE and 1,
            // still give the right sign.
            if (id0 < id1) {
                return -1;
            }
            else if (id0 == id1) {
                return 0;
            }
            else {
                return 1;
            }
        }
    }

    /**
     * 获得Group的唯一ID
     */
    @Override
    public long getGroupId() {
        return this.groupId;
    }

    /**
     * 获得Group的名字
     */
    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the written data carries no file descriptors, only a string and a
        // long.
        return 0;
    }

    public static final Parcelable.Creator CREATOR = new UinWrapGroupCreator();

    public UinWrapGroup(Parcel parcel) {
        // Reads name then id, the same order writeToParcel writes them.
        name = parcel.readString();
        groupId = parcel.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeLong(groupId);
    }
}
