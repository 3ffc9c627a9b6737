/*
 * Holds one request to join a team as a syncable record that can also travel through a Parcel.
 * writeToParcel and the Parcel constructor move the same eleven fields in the same order, and
 * copyFrom and the copy constructor copy that same set. The table config declares team and
 * applicant uin as unique columns with a REPLACE conflict clause, while getKey and equals also use
 * the approver uin, and equals also uses the time. setStatus takes only the two status constants.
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
 * <li>description : 申请入群的对象
 */
@TableConfig(uniqueColumns = "mTeamUin, mApplicantUin", conflict = ConflictClause.REPLACE)
public class TeamJoinApply extends SyncableEntity implements Element {

    /** 申请状态:申请中 */
    public static final int STATUS_APPLYING = 0;

    /** 申请状态:已拒绝 */
    public static final int STATUS_REJECT = 1;

    public String mTeamUin;
    public String mApplicantUin;
    public String mApplicantName;
    public String mApproveUin;
    public String mApproveName;
    public String mTeamName;
    public int mTeamCount;
    public int mTime;
    /** 头像id */
    public int mAvatarId;
    /** 头像颜色 */
    public int mAvatarColor;
    /** 申请状态0:申请中，1:已拒绝 */
    public int mStatus = STATUS_APPLYING;

    public TeamJoinApply() {}

    /**
     * Copies every field one by one; String fields share the same instances, which holds because
     * Strings are immutable.
     */
    public TeamJoinApply(TeamJoinApply other) {
        mTeamUin = other.mTeamUin;
        mApplicantUin = other.mApplicantUin;
        mApplicantName = other.mApplicantName;
        mApproveUin = other.mApproveUin;
        mApproveName = other.mApproveName;
        mTeamName = other.mTeamName;
        mTeamCount = other.mTeamCount;
        mTime = other.mTime;
        mAvatarId = other.mAvatarId;
        mAvatarColor = other.mAvatarColor;
        mStatus = other.mStatus;
    }

    public long getTeamUinLong() {
        // Parses the team uin again on each call; the result is not cached.
        return AccountUtil.parseUin(mTeamUin);
    }

    /**
     * setStatus:设置申请状态
     */
    public void setStatus(int status, boolean syncNow) {
        // Any other value is ignored and mStatus stays unchanged; e.g. setStatus(2, true) does
        // nothing, not even the sync call.
        if (status == STATUS_APPLYING || status == STATUS_REJECT) {
            mStatus = status;
            // With syncNow false only the local field changes; with true the new value is also
            // passed to set under the field name "mStatus".
            if (syncNow) {
                set("mStatus", status);
            }
        }
    }

    @Override
    public String getTableName() {
        return "TeamJoinApply";
    }

    @Override
    public void copyFrom(Object o) {
        // A non-TeamJoinApply argument, including null, leaves this object untouched.
        if (o instanceof TeamJoinApply) {
            TeamJoinApply other = (TeamJoinApply) o;
            mTeamUin = other.mTeamUin;
            mApplicantUin = other.mApplicantUin;
            mApplicantName = other.mApplicantName;
            mApproveUin = other.mApproveUin;
            mApproveName = other.mApproveName;
            mTeamName = other.mTeamName;
            mTeamCount = other.mTeamCount;
            mTime = other.mTime;
            mAvatarId = other.mAvatarId;
            mAvatarColor = other.mAvatarColor;
            mStatus = other.mStatus;
        }
    }

    @Override
    public String getKey() {
        // Joins the three uins with no separator, e.g. "100", "200" and "300" give "100200300"; a
        // null uin appears as the text "null".
        return mTeamUin + mApplicantUin + mApproveUin;
    }

    public static String createKey(String teamUin, String applicantUin, String approveUin) {
        // Builds the same string as getKey from separate values, so a key can be formed without an
        // instance; the two must stay in step.
        return teamUin + applicantUin + approveUin;
    }

    public static final Parcelable.Creator CREATOR = new TeamJoinApplyCreator();

    public TeamJoinApply(Parcel parcel) {
        // Reads in exactly the order writeToParcel writes; if a read throws, the fields not yet
        // read keep their defaults, with mStatus left at STATUS_APPLYING.
        try {
            mTeamUin = parcel.readString();
            mApplicantUin = parcel.readString();
            mApplicantName = parcel.readString();
            mApproveUin = parcel.readString();
            mApproveName = parcel.readString();
            mTeamName = parcel.readString();
            mTeamCount = parcel.readInt();
            mTime = parcel.readInt();
            mAvatarId = parcel.readInt();
            mAvatarColor = parcel.readInt();
            mStatus = parcel.readInt();
        } catch (Exception e) {}// NOSONAR
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel format; adding or moving a field needs the same change in the
        // Parcel constructor.
        dest.writeString(mTeamUin);
        dest.writeString(mApplicantUin);
        dest.writeString(mApplicantName);
        dest.writeString(mApproveUin);
        dest.writeString(mApproveName);
        dest.writeString(mTeamName);
        dest.writeInt(mTeamCount);
        dest.writeInt(mTime);
        dest.writeInt(mAvatarId);
        dest.writeInt(mAvatarColor);
        dest.writeInt(mStatus);
    }

    public boolean equals(Object other) {
        if (other != null && other instanceof TeamJoinApply) {
            TeamJoinApply apply = (TeamJoinApply) other;
            // Two applies are equal when their keys match and mTime is the same; names, counts,
            // avatar and status are not compared.
            if (apply.getKey().equals(this.getKey()) && this.mTime == apply.mTime) {
                return true;
            }
        }
        return false;
    }
}
