/*
 * Stores one member of one discussion. In "discussionmember" the pair discussionuin and memberuin
 * is unique, so saving the same member of the same discussion again replaces the row, while one
 * memberuin may appear under several discussions. The same pair, joined into one string, is the
 * sync key. The fields travel through a Parcel in a fixed order shared by the Parcel constructor
 * and writeToParcel, and copyFrom overwrites every field from another member.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;
import com.tencent.datasync.Element;
import com.tencent.datasync.SyncableEntity;
import com.tencent.qphone.base.util.AccountUtil;
import java.util.Comparator;

/**
 * A member of a discussion; stored in "discussionmember".
 */
@com.tencent.lightalk.persistence.TableConfig(uniqueColumns = "discussionuin,memberuin", conflict = com.tencent.lightalk.persistence.ConflictClause.REPLACE)
public class DiscussionMember extends SyncableEntity implements Element {

    public static final String TABLE_NAME = "discussionmember";

    public String discussionuin;
    public String memberuin;
    public String membernickname;
    public String phone;
    public String attribution;
    public int type;
    public int user_type;
    public int visitor_face_id;
    public long joinTime;
    public long dateTime;

    public DiscussionMember() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public DiscussionMember(Parcel in) {
        discussionuin = in.readString();
        memberuin = in.readString();
        membernickname = in.readString();
        phone = in.readString();
        attribution = in.readString();
        type = in.readInt();
        user_type = in.readInt();
        visitor_face_id = in.readInt();
        joinTime = in.readLong();
        dateTime = in.readLong();
    }

    public static final Parcelable.Creator CREATOR = new DiscussionMemberCreator();

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String getKey() {
        // Joins the two uins with no separator: discussion "1001" and member "42" give the key
        // "100142".
        return discussionuin + memberuin;
    }

    @Override
    public void copyFrom(Object o) {
        // Other types, and null, are ignored without error.
        if (o instanceof DiscussionMember) {
            DiscussionMember other = (DiscussionMember) o;
            discussionuin = other.discussionuin;
            memberuin = other.memberuin;
            membernickname = other.membernickname;
            phone = other.phone;
            attribution = other.attribution;
            type = other.type;
            user_type = other.user_type;
            visitor_face_id = other.visitor_face_id;
            joinTime = other.joinTime;
            dateTime = other.dateTime;
        }
    }

    /**
     * The order must match the reading side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(discussionuin);
        dest.writeString(memberuin);
        dest.writeString(membernickname);
        dest.writeString(phone);
        dest.writeString(attribution);
        dest.writeInt(type);
        dest.writeInt(user_type);
        dest.writeInt(visitor_face_id);
        dest.writeLong(joinTime);
        dest.writeLong(dateTime);
    }

    /** Orders members by key. */
    public static class ElementComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            // Compares the joined strings, so within one discussion members sort by the text of
            // memberuin: "1001"+"100" comes before "1001"+"42".
            return ((Element) lhs).getKey().compareTo(((Element) rhs).getKey());
        }
    }

    public long getConfUinLong() {
        // Parses only the discussion part through AccountUtil, so every member of one discussion
        // gives the same number.
        return AccountUtil.parseUin(discussionuin);
    }

    @Override
    public String toString() {
        // The phone number and attribution are left out of the log text.
        return "DiscussionMember{discussion=" + discussionuin + ",member=" + memberuin + ",nick=" + membernickname + ",type=" + type + "}";
    }

}
