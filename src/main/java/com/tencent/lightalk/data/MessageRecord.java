/*
 * Persisted chat message entity: each instance carries the self, sender and friend ids, a payload
 * byte array, timing and destroy fields, and is stored in a per-conversation table whose name
 * getTableName derives from sessionType and friendUin. The constructor stamps a msgId from the
 * time field and a random value, and init then fills the ids, time, type and session. Around a
 * database write, prewrite saves a copy of msgData and postwrite puts it back. The record crosses
 * process boundaries through writeToParcel and renders its time as a date label or an hour-minute
 * string.
 */
package com.tencent.lightalk.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.message.MessageManagerUtils;
import com.tencent.lightalk.persistence.BaseEntity;
import com.tencent.lightalk.persistence.Ignored;
import com.tencent.lightalk.utils.SendFlags;
import com.tencent.mobileqq.widget.TimeFormatter;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class MessageRecord extends BaseEntity implements Parcelable, Cloneable {

    /**
     * Converts between seconds, the unit of time, and the milliseconds used by Calendar, Date and
     * the system clock.
     */
    private final static int Kilo = 1000;
    public static final byte ACCOUNT_TYPE_QCALL = 0;
    public static final byte ACCOUNT_TYPE_QQ = 1;
    public static final int FLAG_IS_NOT_SEND = 0;
    public static final int FLAG_IS_SEND = 1;
    public static final int FLAG_IS_SEND_FROM_OTHER_TERMINAL = 2;
    public static final int FLAG_IS_NOT_ENCRYPT = 0;
    public static final int FLAG_IS_ENCRYPT = 1;
    public static final int ERRCODE_INVALID_GROUP_UIN = 504;
    public static final int ERRCODE_NOT_MEMBER = 511;
    public static final int ERRCODE_PRIVILEDGE = 505;
    public static final int EXTRA_FLAG_MSG_SENDING = -1;
    public static final int EXTRA_FLAG_SEND_SUCC =-2;
    public static final int EXTRA_FLAG_SEND_FAIL= -3;
    public static final int EXTRA_FLAG_DELETED = -4;
    public static final int EXTRA_FLAG_BLOCKED_BY_SELF =-5;
    public static final int EXTRA_FLAG_BLOCKED_BY_FRIEND =-6;
    public static final int EXTRA_FLAG_MSG_INIT = 0;


    public static final int MSG_TYPE_INVALID = -1;
    public static final int MSG_TYPE_VIDEO = 0;
    public static final int MSG_TYPE_PTT = 1;
    public static final int MSG_TYPE_TIME = 3;
    public static final int MSG_TYPE_ADDFRIEND = 4;
    public static final int MSG_TYPE_VIDEOTAB = 5;
    public static final int MSG_TYPE_TEXT = 6;
    public static final int MSG_TYPE_HAS_READ = 7;
    public static final int MSG_TYPE_DESTROY_TIME = 8;
    public static final int MSG_TYPE_NAVIGATE_TIP = 9;
    public static final int MSG_TYPE_BLOCK_TIP = 10;
    public static final int MSG_TYPE_SYSTEM_MSG = 11;
    public static final int MSG_TYPE_CREATE_DISCUSSION = 12;
    public static final int MSG_TYPE_CREATE_TEAM = 13;
    public static final int MSG_TYPE_NO_LT_TIP = 14;
    public static final int MSG_TYPE_PIC = 15;
    public static final int MSG_TYPE_SCREEN_SHOT = 16;
    public static final int MSG_TYPE_SECRET = 17;
    public static final int MSG_TYPE_STRUCT = 18;
    public static final int MSG_VERSION_CODE = 1;
    public static final int USER_CMD_TEXT = 0x65;
    public static final int USER_CMD_PTT  = 0x66;
    public static final int USER_CMD_PIC  = 0x67;

    public boolean isRead;
    public long msgId;
    public int isSend;
    public int msgType;
    public int msgStatus;
    public int sessionType;
    public String selfUin;
    public String senderUin;
    public String friendUin;
    public byte[] msgData;

    /**
     * Message time in seconds: getDate, getDateString and getTime multiply it by Kilo before
     * handing it to Calendar, Date or TimeFormatter.
     */
    public long time;

    public int versionCode = MSG_VERSION_CODE;

    public long shmsgseq;

    public long msgRandom;


    public byte[] extraInfo;
    public int destroyTime = -1;


    public long startTime = -1;

    public boolean isDestroyed = false;
    public byte[] guid;

    public long setTime;

    public String setQId;

    public String nickName;

    public long key_id;


    /**
     * Copy of msgData held only between prewrite and postwrite; postwrite sets it back to null
     * when a write completes.
     */
    @Ignored
    byte[] tempMsgData = null;

    /**
     * Comma-separated column list naming the persisted fields, usable as the projection of a query
     * on a message table.
     */
    final public static String QUERY_NEW_TABLE_FIELDS = "_id, friendUin, isRead, isSend, sessionType, "
            + "msgData, extraInfo, msgId, msgType, "
            + "selfUin, senderUin, shmsgseq, time, "
            + "versionCode, msgRandom, msgStatus, destroyTime, startTime, isDestroyed,guid,setTime,setQId,nickName,key_id";


    /**
     * The id is built here, while time is still 0, so its high half comes from the current clock;
     * a later init that sets time does not rebuild msgId.
     */
    public MessageRecord() {
        createMessageUniseq();
    }

    @Override
    public String getTableName() {
       // The table depends on friendUin and sessionType, so both must be set, for example by init,
       // before the record is saved or its table name is read.
       return getTableName(friendUin, sessionType);
    }

    // high 32 bits: time in seconds, low 32 bits: random value
    public void createMessageUniseq() {
        // When time is 0 the current clock in seconds is used; for example, seconds 5 and a random
        // value 7 give msgId (5 << 32) | 7 = 21474836487.
        msgId = (int)time;
        if (msgId == 0) {
            msgId = (int) (System.currentTimeMillis() / Kilo);
        }
        Random rg = new Random();
        msgId = (msgId << 32) | Math.abs(rg.nextInt());
    }

    /**
     * A negative uniseq yields 0 and anything else 1; the msgId 21474836487 from the example above
     * gives 1.
     */
    public static int getVersionCode(long uniseq) {
        return (uniseq < 0) ? 0 : 1;
    }

    /**
     * The name is the prefix mr_2_0_0_, then a category chosen by sessionType, then the value
     * getCachedMd5 returns for uin; any session type not in the switch falls back to friend. For
     * example, sessionType 3000 with uin u gives mr_2_0_0_discusssion_ followed by
     * getCachedMd5(u), so each uin and category pair gets its own table.
     */
    public static String getTableName(String uin, int sessionType) {
        String prefix = "mr_2_0_0_";

        String dbTableName = "friend";
        switch (sessionType) {
            case 10001:
                dbTableName = "randomchat";
                break;
            case 10004:
                dbTableName = "team";
                break;
            case 10007:
                dbTableName = "friend_secret";
                break;
            case 10003:
                dbTableName = "contact_friend";
                break;
            case 3000:
                dbTableName = "discusssion";
                break;
            case 1006:
                dbTableName = "contact";
                break;
        }

        return prefix + dbTableName + "_" + MessageManagerUtils.getCachedMd5(uin);
    }


    /**
     * A positive msgSeq becomes time; zero or negative takes the server time from
     * MessageManagerUtils instead. msgId keeps the value the constructor built.
     */
    public void init(String selfUin, String friendUin, String senderUin, String msg, long msgSeq, int msgType,
                     int sessionType, long msgUid) {
        this.selfUin = selfUin;
        this.friendUin = friendUin;
        this.senderUin = senderUin;
        this.time = (msgSeq <= 0) ? (int)MessageManagerUtils.getServerTimeMillis() : msgSeq;
        this.msgType = msgType;
        this.sessionType = sessionType;
    }

    /**
     * Same as the String overload, with numeric ids converted by String.valueOf, so 12345L becomes
     * "12345".
     */
    public void init(long selfUin, long friendUin, long senderUin, String msg, long msgSeq, int msgType,
                     int sessionType, long msgUid) {
        this.selfUin = String.valueOf(selfUin);
        this.friendUin = String.valueOf(friendUin);
        this.senderUin = String.valueOf(senderUin);
        this.time = (msgSeq <= 0) ? (int)MessageManagerUtils.getServerTimeMillis() : msgSeq;
        this.msgType = msgType;
        this.sessionType = sessionType;
    }

    /**
     * Copies msgData before the base class write so that postwrite can put the original bytes
     * back, whatever the write does to the field in between; a null or empty msgData saves
     * nothing.
     */
    @Override
    protected void prewrite() {
        int len = (msgData != null) ? msgData.length : 0;
        if (len != 0) {
            tempMsgData = Arrays.copyOf(msgData, len);
        }
        super.prewrite();
    }

    @Override
    protected void postwrite() {
        int len = (tempMsgData != null) ? tempMsgData.length : 0;
        if (len != 0) {
            this.msgData = Arrays.copyOf(this.tempMsgData, len);
        }
        this.tempMsgData = null;
    }

    @Override
    protected Class getClassForTable() {
        return MessageRecord.class;
    }

    /**
     * These three checks pass the raw isSend value to SendFlags, so what each flag value means is
     * decided there.
     */
    public boolean isSendFromLocal() {
        return SendFlags.isSendFromLocal(isSend);
    }

    public boolean isSendFromOtherTerminal() {
        return SendFlags.isSendFromOtherTerminal(isSend);
    }

    public boolean isSend() {
        return SendFlags.isSend(isSend);
    }

    /**
     * True only when msgStatus equals EXTRA_FLAG_SEND_SUCC (-2); the sending, failed and initial
     * states all return false.
     */
    public boolean sendSuccess()
    {
        return (msgStatus == EXTRA_FLAG_SEND_SUCC);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order is fixed, and any reader must read the same types in the same sequence. Each
     * byte array is preceded by its length; when the array is null or empty, only a 0 is written
     * and no array follows, so the reader must check the length before reading bytes. A
     * RuntimeException partway through is caught, which leaves the parcel holding only the fields
     * written up to that point.
     */
    @Override
    public void writeToParcel(Parcel dest, int arg1) {
        try {
            dest.writeInt(msgType);
            dest.writeInt(sessionType);
            dest.writeString(selfUin);
            dest.writeString(friendUin);
            dest.writeString(senderUin);
            dest.writeLong(time);
            dest.writeInt(isRead ? 1 : 0);
            dest.writeInt(this.isSend);
            dest.writeLong(this.shmsgseq);
            dest.writeInt(this.msgStatus);

            int len = (msgData != null) ? msgData.length : 0;
            dest.writeInt(len);
            if (len != 0) {
                dest.writeByteArray(msgData);
            }

            len = (extraInfo != null) ? extraInfo.length : 0;
            dest.writeInt(len);
            if (len != 0) {
                dest.writeByteArray(extraInfo);
            }
            dest.writeLong(this.msgRandom);
            dest.writeLong(this.msgId);
            dest.writeInt(this.versionCode);
            dest.writeString(this.nickName);
            dest.writeInt(this.isDestroyed ? 1 : 0);
            dest.writeLong(startTime);
            dest.writeInt(destroyTime);
            len = guid == null? 0 : guid.length;
            dest.writeInt(len);
            if(len != 0)
            {
                dest.writeByteArray(guid);
            }
            dest.writeLong(this.setTime);
            dest.writeString(this.setQId);
            dest.writeLong(this.key_id);
        } catch (RuntimeException e) {
        }

    }

    /**
     * Builds a one-line summary of the id, sequence and timing fields; msgData, extraInfo, selfUin
     * and senderUin are left out.
     */
    public String getBaseInfoString() {
        StringBuilder builder = new StringBuilder();
        builder.append("MessageRecord").append(" ").append("BaseInfo=");
        builder.append("friendUin:").append(this.friendUin)
               .append(",_id:").append(this.getId())
               .append(",shmsgseq:").append(this.shmsgseq)
               .append(",msgRandom:").append(this.msgRandom)
               .append(",msgId:").append(this.msgId)
               .append(",time:").append(this.time)
               .append(",sessionType:").append(this.sessionType)
               .append(",msgType:").append(this.msgType)
               .append(",destroyTime:").append(this.destroyTime)
               .append(",startTime:").append(this.startTime)
               .append(",setTime:").append(this.setTime)
               .append(",setQId:").append(this.setQId)
               .append(",isDestroyed:").append(this.isDestroyed);
        return builder.toString();
    }

    /**
     * Returns the day of the month of time in the default time zone; a time that falls on the 14th
     * returns 14.
     */
    public int getDate() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time * Kilo);
        return cal.get(Calendar.DATE);
    }

    /**
     * Picks the label from the first rule that matches: today, yesterday, a weekday name for the
     * last seven days, MM-dd for earlier this year, and yy-MM-dd otherwise. Every rule but the
     * last requires the same calendar year, so a message from the previous year always gets
     * yy-MM-dd, even when it was only a day ago.
     */
    public String getDateString(Context cxt) {
        Calendar cal = Calendar.getInstance();
        Date temp = new Date(time * Kilo);
        cal.setTime(temp);
        Calendar calToday = Calendar.getInstance();
        calToday.setTimeInMillis(System.currentTimeMillis());
        String res = null;

        if ((cal.get(Calendar.YEAR) == calToday.get(Calendar.YEAR)) &&
                (cal.get(Calendar.DAY_OF_YEAR) == calToday.get(Calendar.DAY_OF_YEAR))) {
            res = cxt.getString(R.string.today);
        } else if ((cal.get(Calendar.YEAR) == calToday.get(Calendar.YEAR)) &&
                (cal.get(Calendar.DAY_OF_YEAR) + 1 == calToday.get(Calendar.DAY_OF_YEAR))) {
            res = cxt.getString(R.string.yesterday);
        } else if ((cal.get(Calendar.YEAR) == calToday.get(Calendar.YEAR)) &&
                (cal.get(Calendar.DAY_OF_YEAR) > calToday.get(Calendar.DAY_OF_YEAR) - 7)) {
            // within the last week: show the weekday name
            switch (cal.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.SUNDAY:
                    res = cxt.getString(R.string.sunday);
                    break;
                case Calendar.MONDAY:
                    res = cxt.getString(R.string.monday);
                    break;
                case Calendar.TUESDAY:
                    res = cxt.getString(R.string.tuesday);
                    break;
                case Calendar.WEDNESDAY:
                    res = cxt.getString(R.string.wednesday);
                    break;
                case Calendar.THURSDAY:
                    res = cxt.getString(R.string.thursday);
                    break;
                case Calendar.FRIDAY:
                    res = cxt.getString(R.string.friday);
                    break;
                case Calendar.SATURDAY:
                    res = cxt.getString(R.string.saturday);
                    break;
                default:
                    break;
            }
        } else if (cal.get(Calendar.YEAR) == calToday.get(Calendar.YEAR)) {
            // Reached for same-year days seven or more days back. With today at day-of-year 100,
            // day 94 still takes the weekday branch because 94 > 93, while day 93 is formatted
            // here as MM-dd.
            SimpleDateFormat format = new SimpleDateFormat("MM-dd");
            res = format.format(temp);
        } else {
            // Any other year, earlier or later, is formatted with a two-digit year.
            SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd");
            res = format.format(temp);
        }
        return res;
    }

    /**
     * Hour and minute of time, formatted by TimeFormatter from milliseconds.
     */
    public String getTime(Context cxt) {
        return TimeFormatter.formatHourMinute(time * Kilo, cxt);
    }

    /**
     * Shallow copy from Object.clone, so msgData, extraInfo and guid are the same arrays as in the
     * original and changing their contents changes both. Returns null only if cloning throws.
     */
    @Override
    public Object clone() {
        MessageRecord clone = null;
        try {
            clone = (MessageRecord) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }

    /**
     * Parcelable factory field that Android looks up under the name CREATOR.
     */
    public static final Parcelable.Creator CREATOR = new MessageRecordCreator();
}
