/*
 * Represents one member of a team, either an app account (type 0) or a contact phone number (type
 * 1), as a syncable record that can be sent through a Parcel. Identity is the team uin, uin and
 * type, both in the table's unique columns and in getKey. multiFlags holds bit flags, of which the
 * lowest bit marks whether the member may be modified. A member can also be built from a
 * TeamJoinApprove, and the parsed team uin is cached on first use.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.datasync.Element;
import com.tencent.datasync.SyncableEntity;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.persistence.ConflictClause;
import com.tencent.lightalk.persistence.Ignored;
import com.tencent.lightalk.persistence.TableConfig;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.qphone.base.util.AccountUtil;

/**
 * <li>description : 群成员
 */
@TableConfig(uniqueColumns = "confUin,uin,type", conflict = ConflictClause.REPLACE)
public class TeamMember extends SyncableEntity implements Element {

    /**
     * Mask for the lowest bit of multiFlags; setModifyFlag changes only this bit and keeps the
     * others.
     */
    public static final int MASK_MODIFY_FLAG = 1;

    /** 通讯录电话 */
    public static final int TYPE_PHONE = 1;

    /** 轻聊通号码 */
    public static final int TYPE_LT = 0;

    /** 表名 */
    public static final String TABLE_NAME = "TeamMember";

    /** 群号 */
    public String confUin;
    /** 轻聊通Uin */
    public String uin;
    /** 0: 轻聊通用户  1：通讯录手机号 */
    public int type;
    /**
     * Cache of the parsed team uin, with Long.MIN_VALUE meaning not parsed yet; it is not written
     * to the Parcel or copied by copyFrom, so copies parse again on first use.
     */
    @Ignored
    private long confUinLong = Long.MIN_VALUE;
    /** 电话号码 */
    public String phoneNumber;
    /** 归属地 */
    public String attribution;
    /** 轻聊通Name */
    public String name;
    /** 群卡片名称 */
    public String cardName;
    /** 受邀者uin */
    public String inviteeUin;
    /** 受邀者nickname */
    public String inviteeName;
    /** 受邀者cardname */
    public String inviteeCard;
    /** 加入时间 */
    public long joinTime;
    /** 消费总金额 */
    public int totalConsume;
    /** 时间戳 */
    public long dateTime;
    /** 加群时间格式化 */
    public String joinTimeString;
    /** 该字段作为标志位使用 bit1:是否可修改 */
    public int multiFlags = 0;

    public TeamMember() {}

    public TeamMember(Parcel in) {
        // Reads in the order writeToParcel writes; on an exception the stack trace is printed and
        // the unread fields keep defaults. joinTimeString is not part of the Parcel format.
        try {
            confUin = in.readString();
            uin = in.readString();
            type = in.readInt();
            phoneNumber = in.readString();
            attribution = in.readString();
            name = in.readString();
            cardName = in.readString();
            inviteeUin = in.readString();
            inviteeName = in.readString();
            inviteeCard = in.readString();
            joinTime = in.readLong();
            totalConsume = in.readInt();
            dateTime = in.readLong();
            multiFlags = in.readInt();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the approval's team, applicant, time and approver onto member fields and fixes type to
     * TYPE_LT; the int mTime widens to the long dateTime, and phone, card and join fields stay at
     * defaults.
     */
    public TeamMember(TeamJoinApprove ja) {
        confUin = ja.mTeamUin;
        name = ja.mApplicantName;
        uin = ja.mApplicantUin;
        dateTime = ja.mTime;
        inviteeUin = ja.mApproveUin;
        inviteeName = ja.mApproveName;
        multiFlags = ja.mIsRead;
        type = TeamMember.TYPE_LT;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String getKey() {
        // Concatenates team uin, uin and type with no separator, e.g. "100", "200" and type 1 give
        // "1002001".
        return confUin + uin + type;
    }

    public long getConfUinLong() {
        // Parses once and reuses the result; if confUin changes afterwards, the cached value still
        // reflects the earlier one.
        if (confUinLong == Long.MIN_VALUE) {
            confUinLong = AccountUtil.parseUin(confUin);
        }
        return confUinLong;
    }

    public String getShowName() {
        // A non-empty card name wins, otherwise the plain name; e.g. cardName "" and name "A" give
        // "A".
        return TextUtils.isEmpty(cardName) ? name : cardName;
    }

    public String getInviteeShowName() {
        // Here the order is the other way round: a non-empty inviteeName wins, otherwise
        // inviteeCard.
        return TextUtils.isEmpty(inviteeName) ? inviteeCard : inviteeName;
    }

    /**
     * isSelf:是否是本人
     */
    public boolean isSelf() {
        // App-account members compare uin with the current account id; phone members defer to
        // PhoneUtils with the phone number, so uin is not consulted for them.
        if (type == TYPE_LT) {
            return uin != null && uin.equals(QCallApplication.getInstance().getAccountId());
        } else {
            return PhoneUtils.isSelfPhone(phoneNumber);
        }
    }

    public boolean isHidePhoneNum() {
        // True only for a non-empty number containing "*"; null or empty numbers give false.
        return TextUtils.isEmpty(phoneNumber) ? false : phoneNumber.contains("*");
    }

    /**
     * canModified:成员是否可修改
     */
    public boolean canModified() {
        // Tests the lowest bit, e.g. multiFlags 3 gives 3 & 1 = 1, true, while 2 gives 0, false.
        return (multiFlags & MASK_MODIFY_FLAG) > 0;
    }

    /**
     * setModifyFlag:设置成员是否可修改标志
     */
    public void setModifyFlag(boolean canModify, boolean syncNow) {
        // Other bits survive, e.g. multiFlags 3 with canModify false becomes 3 & ~1 = 2.
        if (canModify) {
            multiFlags |= MASK_MODIFY_FLAG;
        } else {
            multiFlags &= ~MASK_MODIFY_FLAG;
        }
        // With syncNow true the whole multiFlags value, not just this bit, is passed to set.
        if (syncNow) {
            set("multiFlags", multiFlags);
        }
    }

    @Override
    public void copyFrom(Object o) {
        // Copies the same fourteen fields as the Parcel format; the cached parsed uin and
        // joinTimeString are not copied.
        if (o instanceof TeamMember) {
            TeamMember other = (TeamMember) o;
            confUin = other.confUin;
            uin = other.uin;
            type = other.type;
            phoneNumber = other.phoneNumber;
            attribution = other.attribution;
            name = other.name;
            cardName = other.cardName;
            inviteeUin = other.inviteeUin;
            inviteeName = other.inviteeName;
            inviteeCard = other.inviteeCard;
            joinTime = other.joinTime;
            totalConsume = other.totalConsume;
            dateTime = other.dateTime;
            multiFlags = other.multiFlags;
        }
    }

    public static final Parcelable.Creator CREATOR = new TeamMemberCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel format and must match the Parcel constructor field for field.
        dest.writeString(confUin);
        dest.writeString(uin);
        dest.writeInt(type);
        dest.writeString(phoneNumber);
        dest.writeString(attribution);
        dest.writeString(name);
        dest.writeString(cardName);
        dest.writeString(inviteeUin);
        dest.writeString(inviteeName);
        dest.writeString(inviteeCard);
        dest.writeLong(joinTime);
        dest.writeInt(totalConsume);
        dest.writeLong(dateTime);
        dest.writeInt(multiFlags);
    }

    @Override
    public String toString() {
        // Lists the fourteen parcelled fields; joinTimeString and the cached parsed uin are not
        // shown.
        return String.format(
                "Member" + "{confUin=%s,uin=%s,type=%s,phone=%s,attribution=%s,name=%s,cardName=%s,inviteeUin=%s,inviteeName=%s,inviteeCard=%s,joinTime=%s,totalConsume=%s,dateTime=%s,multiFlags=%s}",
                confUin, uin, type, phoneNumber, attribution, name, cardName, inviteeUin, inviteeName, inviteeCard,
                joinTime, totalConsume, dateTime, multiFlags);
    }
}
