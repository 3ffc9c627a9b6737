/*
 * Holds one discussion's row as public fields and moves it three ways. In the "discussion" table,
 * discussionuin is unique with REPLACE, so saving a row with an existing uin overwrites the old
 * one. Across a Parcel, the Parcel constructor and writeToParcel must list the fifteen fields in
 * the same order and with the same types. Onto another instance, copyFrom overwrites every field.
 * getKey gives discussionuin to the data sync layer as the element's identity, and
 * ElementComparator sorts by that key.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;
import com.tencent.datasync.Element;
import com.tencent.datasync.SyncableEntity;
import com.tencent.qphone.base.util.AccountUtil;
import java.util.Comparator;

/**
 * A discussion (multi-person chat); stored in "discussion".
 */
@com.tencent.lightalk.persistence.TableConfig(uniqueColumns = "discussionuin", conflict = com.tencent.lightalk.persistence.ConflictClause.REPLACE)
public class Discussion extends SyncableEntity implements Element {

    public static final String TABLE_NAME = "discussion";

    public String discussionuin;
    public String name;
    public String owneruin;
    public String remark;
    public String shortnum;
    public String shorturl;
    public int discussiontype;
    public int destroyTime;
    /**
     * maxSeq, minSeq and curSeq are longs and go through the Parcel with readLong and writeLong;
     * reading one of them with readInt would shift every later field.
     */
    public long maxSeq;
    public long minSeq;
    public long curSeq;
    public long datetime;
    public int membersCount;
    public int isTeamSpecialLine;
    public long createtime;

    public Discussion() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public Discussion(Parcel in) {
        discussionuin = in.readString();
        name = in.readString();
        owneruin = in.readString();
        remark = in.readString();
        shortnum = in.readString();
        shorturl = in.readString();
        discussiontype = in.readInt();
        destroyTime = in.readInt();
        maxSeq = in.readLong();
        minSeq = in.readLong();
        curSeq = in.readLong();
        datetime = in.readLong();
        membersCount = in.readInt();
        isTeamSpecialLine = in.readInt();
        createtime = in.readLong();
    }

    /**
     * Android looks up this static field by name to rebuild a Discussion from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new DiscussionCreator();

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String getKey() {
        return discussionuin;
    }

    @Override
    public void copyFrom(Object o) {
        // An object that is not a Discussion, or null, leaves this instance unchanged.
        if (o instanceof Discussion) {
            Discussion other = (Discussion) o;
            discussionuin = other.discussionuin;
            name = other.name;
            owneruin = other.owneruin;
            remark = other.remark;
            shortnum = other.shortnum;
            shorturl = other.shorturl;
            discussiontype = other.discussiontype;
            destroyTime = other.destroyTime;
            maxSeq = other.maxSeq;
            minSeq = other.minSeq;
            curSeq = other.curSeq;
            datetime = other.datetime;
            membersCount = other.membersCount;
            isTeamSpecialLine = other.isTeamSpecialLine;
            createtime = other.createtime;
        }
    }

    /**
     * The order must match the reading side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(discussionuin);
        dest.writeString(name);
        dest.writeString(owneruin);
        dest.writeString(remark);
        dest.writeString(shortnum);
        dest.writeString(shorturl);
        dest.writeInt(discussiontype);
        dest.writeInt(destroyTime);
        dest.writeLong(maxSeq);
        dest.writeLong(minSeq);
        dest.writeLong(curSeq);
        dest.writeLong(datetime);
        dest.writeInt(membersCount);
        dest.writeInt(isTeamSpecialLine);
        dest.writeLong(createtime);
    }

    /** Orders discussions by key. */
    public static class ElementComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            // Uses plain String.compareTo on the keys, so uins are compared character by
            // character: "100" sorts before "99" although it is the larger number.
            return ((Element) lhs).getKey().compareTo(((Element) rhs).getKey());
        }
    }

    public long getConfUinLong() {
        // The uin is stored as text; AccountUtil.parseUin turns it into a long for callers that
        // need the number.
        return AccountUtil.parseUin(discussionuin);
    }

    @Override
    public String toString() {
        // Only the uin, name, owner and member count go into the log text; the remark and the
        // sequence fields are left out.
        return "Discussion{uin=" + discussionuin + ",name=" + name + ",owner=" + owneruin + ",members=" + membersCount + "}";
    }

}
