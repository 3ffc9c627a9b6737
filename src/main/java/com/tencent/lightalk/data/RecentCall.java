package com.tencent.lightalk.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import com.tencent.lightalk.persistence.BaseEntity;
import com.tencent.lightalk.utils.QCallUtils;
import prilaza.search.T9PinyinUnit;
import unnamed.T9PinyinConverter;

/**
 * One entry of the recent calls and chats list. Stored in the recent list table, the call tab
 * table (isCallTab) or the random chat table (type 10001).
 */
public class RecentCall extends BaseEntity implements Parcelable, Cloneable {

    public String uin;
    public int type;
    public String displayName;
    public String phoneNum;
    public int lastStatus;
    public int lastMissedCount;
    public int lastYoCount;
    public int lastYoSum;
    public long lastCallTime;
    public long lastCallDuration;
    public boolean isSend;
    public boolean isVisible = true;
    public int network;
    public String senderUin;
    public int msgType;
    public int subType;
    public int msgStatus;
    public long msgId;
    public int unReadNum;
    public boolean isVideo;
    public int freeStatus;
    public int isSystemCall;
    public boolean isPerpetualShowed;
    public boolean isDestroyed;
    public String lastMsgSummary;
    public boolean hasOtherTypeMsg;
    public String senderNick;
    public byte[] namePinyinUnit;
    public boolean isCallTab;
    public String nameNum;
    public String nameAllPinNum;
    public String nameHeadPinNum;

    public RecentCall() {
    }

    public static final Parcelable.Creator CREATOR = new RecentCallCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the reading side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uin);
        dest.writeInt(type);
        dest.writeString(displayName);
        dest.writeString(phoneNum);
        dest.writeInt(lastStatus);
        dest.writeInt(lastMissedCount);
        dest.writeInt(lastYoCount);
        dest.writeInt(lastYoSum);
        dest.writeLong(lastCallTime);
        dest.writeLong(lastCallDuration);
        dest.writeInt(isSend ? 1 : 0);
        dest.writeInt(isVisible ? 1 : 0);
        dest.writeInt(network);
        dest.writeString(senderUin);
        dest.writeInt(msgType);
        dest.writeInt(subType);
        dest.writeInt(msgStatus);
        dest.writeLong(msgId);
        dest.writeInt(unReadNum);
        dest.writeInt(isVideo ? 1 : 0);
        dest.writeInt(freeStatus);
        dest.writeInt(isSystemCall);
        dest.writeInt(isPerpetualShowed ? 1 : 0);
        dest.writeInt(isDestroyed ? 1 : 0);
        dest.writeString(lastMsgSummary);
        dest.writeInt(hasOtherTypeMsg ? 1 : 0);
        dest.writeString(senderNick);
        if (namePinyinUnit == null || namePinyinUnit.length == 0) {
            dest.writeInt(0);
        } else {
            dest.writeInt(namePinyinUnit.length);
            dest.writeByteArray(namePinyinUnit);
        }
    }

    /** A copy of this entity, field by field. */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public static final String TABLE_NAME = "recent_call";
    public static final String TABLE_NAME_CALLTAB = "recent_call_tab";
    public static final String TABLE_NAME_RANDOM_CHAT = "recent_random_chat";

    @Override
    public String getTableName() {
        if (type == 10001) {
            return TABLE_NAME_RANDOM_CHAT;
        }
        return isCallTab ? TABLE_NAME_CALLTAB : TABLE_NAME;
    }

    public int getFreeType() {
        return QCallUtils.getCallType(freeStatus, isSystemCall == 1);
    }

    /**
     * Builds the pinyin units of the display name that the dial pad search matches against.
     */
    public void initT9SearchData() {
        T9PinyinUnit.PinyinUnitList units = new T9PinyinUnit.PinyinUnitList();
        T9PinyinConverter.buildUnits(displayName, units);
        namePinyinUnit = units.toByteArray();
    }

    /** The last call came in and was not talked. */
    public boolean isMissCall() {
        return isMissedCall(isSend, lastStatus, lastCallDuration);
    }

    /**
     * A call is missed when it came in (not sent) and lasted no time, whatever state (status) it
     * ended in.
     */
    public static boolean isMissedCall(boolean isSend, int status, long duration) {
        return !isSend && duration <= 0;
    }

    /**
     * The last call's length in whole minutes, rounded up, e.g. "2" for 61 seconds.
     */
    public String getTalkTimeMinute(Context context) {
        long minutes = (lastCallDuration + 59) / 60;
        return String.valueOf(minutes);
    }


}
