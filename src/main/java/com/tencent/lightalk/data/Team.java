/*
 * Holds one team as seen with one member, identified by confUin, memberUin and memberType, stored
 * in the Team table, unique on those three columns with REPLACE as the conflict rule. The Parcel
 * constructor, writeToParcel and copyFrom all handle the same twenty-one fields in one order;
 * confUinLong is not among them. Team state flags are bits of multiFlags, read through hasFlag and
 * changed through setFlag, which with syncNow routes the new value through the inherited set call
 * instead of writing the field. getConfUinLong parses confUin once and caches the result.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;
import com.tencent.datasync.Element;
import com.tencent.datasync.SyncableEntity;
import com.tencent.lightalk.persistence.Ignored;
import com.tencent.qphone.base.util.AccountUtil;

/**
 * A team (group contact) as seen by one member; the key joins the team, the member and the
 * member type.
 */
@com.tencent.lightalk.persistence.TableConfig(uniqueColumns = "confUin,memberUin,memberType", conflict = com.tencent.lightalk.persistence.ConflictClause.REPLACE)
public class Team extends SyncableEntity implements Element {

    public static final String TABLE_NAME = "Team";

    public String confUin;
    public String name;
    public String ownerUin;
    public String memberUin;
    public int memberType;
    public int memberNum;
    public int headId;
    public String inviteeName;
    public String inviteeCard;
    public int approveNum;
    public long dateTime;
    public int destroyTime;
    public long maxSeq;
    public long minSeq;
    public long curSeq;
    public int callTimeLeft;
    public long balanceExpiryDate;
    public int multiFlags;
    public long createTime;
    public String inviteeUin;
    public int type;
    /**
     * Long.MIN_VALUE marks "not parsed yet"; the field is not parcelled, so a Team built from a
     * Parcel parses again on first use.
     */
    @Ignored
    private long confUinLong = Long.MIN_VALUE;

    public Team() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public Team(Parcel in) {
        confUin = in.readString();
        name = in.readString();
        ownerUin = in.readString();
        memberUin = in.readString();
        memberType = in.readInt();
        memberNum = in.readInt();
        headId = in.readInt();
        inviteeName = in.readString();
        inviteeCard = in.readString();
        approveNum = in.readInt();
        dateTime = in.readLong();
        destroyTime = in.readInt();
        maxSeq = in.readLong();
        minSeq = in.readLong();
        curSeq = in.readLong();
        callTimeLeft = in.readInt();
        balanceExpiryDate = in.readLong();
        multiFlags = in.readInt();
        createTime = in.readLong();
        inviteeUin = in.readString();
        type = in.readInt();
    }

    public static final Parcelable.Creator CREATOR = new TeamCreator();

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String getKey() {
        // Plain concatenation with no separator, e.g. confUin "100", memberUin "200" and
        // memberType 1 give "1002001".
        return confUin + memberUin + memberType;
    }

    @Override
    public void copyFrom(Object o) {
        if (o instanceof Team) {
            Team other = (Team) o;
            confUin = other.confUin;
            name = other.name;
            ownerUin = other.ownerUin;
            memberUin = other.memberUin;
            memberType = other.memberType;
            memberNum = other.memberNum;
            headId = other.headId;
            inviteeName = other.inviteeName;
            inviteeCard = other.inviteeCard;
            approveNum = other.approveNum;
            dateTime = other.dateTime;
            destroyTime = other.destroyTime;
            maxSeq = other.maxSeq;
            minSeq = other.minSeq;
            curSeq = other.curSeq;
            callTimeLeft = other.callTimeLeft;
            balanceExpiryDate = other.balanceExpiryDate;
            multiFlags = other.multiFlags;
            createTime = other.createTime;
            inviteeUin = other.inviteeUin;
            type = other.type;
        }
    }

    /**
     * The order must match the reading side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(confUin);
        dest.writeString(name);
        dest.writeString(ownerUin);
        dest.writeString(memberUin);
        dest.writeInt(memberType);
        dest.writeInt(memberNum);
        dest.writeInt(headId);
        dest.writeString(inviteeName);
        dest.writeString(inviteeCard);
        dest.writeInt(approveNum);
        dest.writeLong(dateTime);
        dest.writeInt(destroyTime);
        dest.writeLong(maxSeq);
        dest.writeLong(minSeq);
        dest.writeLong(curSeq);
        dest.writeInt(callTimeLeft);
        dest.writeLong(balanceExpiryDate);
        dest.writeInt(multiFlags);
        dest.writeLong(createTime);
        dest.writeString(inviteeUin);
        dest.writeInt(type);
    }

    /** Bits of multiFlags. */
    public static final int MASK_NEW = 1;
    /**
     * Each mask is one bit, 1, 2, 4, 8 and 16, so flags combine by OR, e.g. NEW and VIP give 9.
     */
    public static final int MASK_HIDE_MOBILE = 1 << 1;
    public static final int MASK_HIDE_TEAM = 1 << 2;
    public static final int MASK_VIP = 1 << 3;
    public static final int MASK_SELF_TEAM = 1 << 4;

    public long getConfUinLong() {
        // If parseUin ever returned Long.MIN_VALUE itself, the marker would stay and confUin would
        // be parsed again on each call.
        if (confUinLong == Long.MIN_VALUE) {
            confUinLong = AccountUtil.parseUin(confUin);
        }
        return confUinLong;
    }

    private boolean hasFlag(int mask) {
        // Any set bit of mask counts; with the single-bit masks above this is that one bit's
        // state.
        return (multiFlags & mask) != 0;
    }

    /**
     * Sets or clears one bit of multiFlags; syncNow sends the change to the other processes.
     */
    private void setFlag(int mask, boolean on, boolean syncNow) {
        // E.g. multiFlags 5 (NEW and HIDE_TEAM): clearing MASK_NEW gives 5 & ~1 = 4, and setting
        // MASK_VIP gives 5 | 8 = 13; all other bits are kept.
        int flags = on ? (multiFlags | mask) : (multiFlags & ~mask);
        // With syncNow the value goes to set keyed by the field name string "multiFlags";
        // otherwise only this object's field changes.
        if (syncNow) {
            set("multiFlags", flags);
        } else {
            multiFlags = flags;
        }
    }

    /** A team just made or joined that the user has not opened yet. */
    public boolean isNew() {
        return hasFlag(MASK_NEW);
    }

    public void setNewFlag(boolean isNew, boolean syncNow) {
        setFlag(MASK_NEW, isNew, syncNow);
    }

    public boolean isHideMobile() {
        return hasFlag(MASK_HIDE_MOBILE);
    }

    public void setHideMobile(boolean hide, boolean syncNow) {
        setFlag(MASK_HIDE_MOBILE, hide, syncNow);
    }

    public boolean isHideTeam() {
        return hasFlag(MASK_HIDE_TEAM);
    }

    public void setHideTeam(boolean hide, boolean syncNow) {
        setFlag(MASK_HIDE_TEAM, hide, syncNow);
    }

    public boolean isVipTeam() {
        return hasFlag(MASK_VIP);
    }

    public void setVipTeam(boolean vip, boolean syncNow) {
        setFlag(MASK_VIP, vip, syncNow);
    }

    /** The user created this team. */
    public boolean isSelfTeam() {
        return hasFlag(MASK_SELF_TEAM);
    }

    public void setSelfTeam(boolean self, boolean syncNow) {
        setFlag(MASK_SELF_TEAM, self, syncNow);
    }

    public void setApproveNum(int num, boolean syncNow) {
        // Same pattern as setFlag: syncNow passes the value to set under "approveNum", otherwise
        // only the local field changes.
        if (syncNow) {
            set("approveNum", num);
        } else {
            approveNum = num;
        }
    }

    @Override
    public String toString() {
        // Only seven fields are printed; sequence numbers, times and the other fields are left
        // out.
        return "Team{confUin=" + confUin + ",name=" + name + ",owner=" + ownerUin + ",member=" + memberUin
                + ",memberType=" + memberType + ",memberNum=" + memberNum + ",flags=" + multiFlags + "}";
    }

}
