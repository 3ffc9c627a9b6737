/*
 * Stores a team join entry holding applicant, approver and team details plus a read flag, as a
 * syncable record that can be sent through a Parcel. The read flag is kept as an int, written by
 * setRead and tested by isRead. getKey and createKey build the same underscore-joined key from the
 * team, applicant and approver uin. The Parcel constructor, writeToParcel and copyFrom handle the
 * same eleven fields in one order.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.datasync.Element;
import com.tencent.datasync.SyncableEntity;
import com.tencent.lightalk.persistence.ConflictClause;
import com.tencent.lightalk.persistence.TableConfig;
import com.tencent.qphone.base.util.AccountUtil;

/**
 * <li>description : 加入群的对象
 */
@TableConfig(uniqueColumns = "mTeamUin, mApplicantUin", conflict = ConflictClause.REPLACE)
public class TeamJoinApprove extends SyncableEntity implements Element {
    public String mTeamUin;
    public String mApplicantUin;
    public String mApplicantName;
    public String mApproveUin;
    public String mApproveName;
    public String mTeamName;
    public int mTeamCount;
    public int mTime;
    /** 是否已读 */
    protected int mIsRead;
    /** 头像id */
    public int mAvatarId;
    /** 头像颜色 */
    public int mAvatarColor;

    public TeamJoinApprove() {}

    public long getTeamUinLong() {
        // Parses the team uin again on each call; nothing is cached.
        return AccountUtil.parseUin(mTeamUin);
    }

    public static String createKey(String teamUin, String applicantUin, String approveUin) {
        // Joins with "_", e.g. "100", "200" and "300" give "100_200_300"; it must stay identical
        // to getKey so keys built from parts match those of instances.
        StringBuilder sb = new StringBuilder();
        sb.append(teamUin).append("_");
        sb.append(applicantUin).append("_");
        sb.append(approveUin);
        return sb.toString();
    }

    /**
     * setRead:设置是否已读
     */
    public void setRead(boolean isRead, boolean syncNow) {
        // Stores 1 for read and 0 for unread; isRead treats any nonzero value as read, so a value
        // other than 1 arriving from a Parcel still counts as read.
        if (isRead) {
            mIsRead = 1;
        } else {
            mIsRead = 0;
        }
        // With syncNow true the stored int, not the boolean, is passed to set under "mIsRead".
        if (syncNow) {
            set("mIsRead", mIsRead);
        }
    }

    /**
     * isRead:是否已读
     */
    public boolean isRead() {
        return mIsRead != 0;
    }

    @Override
    public void copyFrom(Object o) {
        // A non-TeamJoinApprove argument, including null, leaves this object untouched.
        if (o instanceof TeamJoinApprove) {
            TeamJoinApprove other = (TeamJoinApprove) o;
            mTeamUin = other.mTeamUin;
            mApplicantUin = other.mApplicantUin;
            mApplicantName = other.mApplicantName;
            mApproveUin = other.mApproveUin;
            mApproveName = other.mApproveName;
            mTeamName = other.mTeamName;
            mTeamCount = other.mTeamCount;
            mTime = other.mTime;
            mIsRead = other.mIsRead;
            mAvatarId = other.mAvatarId;
            mAvatarColor = other.mAvatarColor;
        }
    }

    @Override
    public String getKey() {
        // Same format as createKey; a null uin appears as the text "null" between the separators.
        StringBuilder sb = new StringBuilder();
        sb.append(mTeamUin).append("_");
        sb.append(mApplicantUin).append("_");
        sb.append(mApproveUin);
        return sb.toString();
    }

    public static final Parcelable.Creator CREATOR = new TeamJoinApproveCreator();

    public TeamJoinApprove(Parcel parcel) {
        // Reads in the order writeToParcel writes; if a read throws, the remaining fields keep
        // defaults, so mIsRead stays 0 and the entry counts as unread.
        try {
            mTeamUin = parcel.readString();
            mApplicantUin = parcel.readString();
            mApplicantName = parcel.readString();
            mApproveUin = parcel.readString();
            mApproveName = parcel.readString();
            mTeamName = parcel.readString();
            mTeamCount = parcel.readInt();
            mTime = parcel.readInt();
            mIsRead = parcel.readInt();
            mAvatarId = parcel.readInt();
            mAvatarColor = parcel.readInt();
        } catch (Exception e) {}// NOSONAR
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel format and must match the Parcel constructor field for field.
        dest.writeString(mTeamUin);
        dest.writeString(mApplicantUin);
        dest.writeString(mApplicantName);
        dest.writeString(mApproveUin);
        dest.writeString(mApproveName);
        dest.writeString(mTeamName);
        dest.writeInt(mTeamCount);
        dest.writeInt(mTime);
        dest.writeInt(mIsRead);
        dest.writeInt(mAvatarId);
        dest.writeInt(mAvatarColor);
    }

    @Override
    public String toString() {
        // Includes only the uins, time and read flag, each followed by a tab; names, counts and
        // avatar are left out.
        StringBuilder sb = new StringBuilder();
        sb.append("mTeamUin:").append(mTeamUin).append("\t");
        sb.append("mApproveUin:").append(mApproveUin).append("\t");
        sb.append("mApplicantUin:").append(mApplicantUin).append("\t");
        sb.append("mTime:").append(mTime).append("\t");
        sb.append("mIsRead:").append(mIsRead).append("\t");

        return sb.toString();
    }
}
