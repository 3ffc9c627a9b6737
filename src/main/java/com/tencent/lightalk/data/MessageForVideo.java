/*
 * Records one call as a chat message: direction, status, timing and whether video was used,
 * encoded in msgData as a RichMsg.VideoRec. postRead hands off to parse(), and prewrite to
 * serial() after the base prewrite. The missed and unread checks delegate to RecentCall using
 * isSend, status and callDuration. getTalkTimeMinute turns callDuration into a localized string
 * through the Context's resources.
 */
package com.tencent.lightalk.data;

import android.content.Context;

import com.tencent.lightalk.R;
import com.tencent.lightalk.persistence.Ignored;
import com.tencent.qphone.base.util.QLog;

import java.util.Arrays;

import prilaza.richMsg.RichMsg;

public class MessageForVideo extends ChatMessage {

    private static final String TAG = "MessageForVideo";

    public static final int CALL_TYPE_CALLBACK = 4;

    public boolean callOut;

    public int status;

    public long callStart;

    public long sessionStart;

    public long callEnd;

    public boolean isVideo;

    public long callDuration;

    /**
     * VideoRec has no field for this, so neither doParse nor doSerial ever sets it.
     */
    @Ignored
    public String phone;

    public boolean isSysCall;

    public int callMsgType;

    /**
     * VideoRec has no field for this either, so it keeps its default of true unless other code
     * changes it.
     */
    @Ignored
    public boolean hasOtherTypeMsg = true;

    @Override
    public void doParse() {
        RichMsg.VideoRec record = new RichMsg.VideoRec();
        boolean b = true;
        // A null msgData counts as a failed parse, so mergeFrom is never called and every field
        // keeps its current value.
        if (msgData != null) {
            try {
                record = record.mergeFrom(msgData);
            } catch (Exception e) {
                e.printStackTrace();
                b = false;
            }
        } else {
            b = false;
        }
        if (b) {
            callOut = record.callOut.get();
            status = record.status.get();
            callStart = record.callStart.get();
            sessionStart = record.sessionStart.get();
            callEnd = record.callEnd.get();
            isVideo = record.isVideo.get();
            callDuration = record.callDuration.get();
            isSysCall = record.isSysCall.get();
            callMsgType = record.callMsgType.get();
        }
    }

    @Override
    protected void postRead() {
        this.parse();
    }

    @Override
    protected void prewrite() {
        super.prewrite();
        this.serial();
    }

    @Override
    public void doSerial() {
        RichMsg.VideoRec record = new RichMsg.VideoRec();
        record.callOut.set(callOut);
        record.status.set(status);
        record.callStart.set(callStart);
        record.sessionStart.set(sessionStart);
        record.callEnd.set(callEnd);
        record.isVideo.set(isVideo);
        record.callDuration.set(callDuration);
        record.isSysCall.set(isSysCall);
        record.callMsgType.set(callMsgType);
        try {
            msgData = record.toByteArray();
            // At develop log level, the encoded bytes are logged as a decimal array.
            if (QLog.isDevelopLevel()) {
                QLog.d(TAG, 4, "doSerial" + Arrays.toString(msgData));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isMissCall() {
        // isSend is an int here, and any non-zero value is passed on as an outgoing call.
        return RecentCall.isMissedCall(isSend != 0, status, callDuration);
    }

    public boolean isUnreadCall(long lastReadTime) {
        // A call is unread only if it was missed and its time is strictly after lastReadTime; a
        // call at exactly lastReadTime counts as read.
        return isMissCall() && time > lastReadTime;
    }

    /**
     * Splits callDuration in seconds into parts, with zero parts omitted and no separator but the
     * unit strings' own spaces, trimmed at the ends. For example, 3725 gives 1 hour, 2 minutes and
     * 5 seconds, 3600 gives only the hour, and 0 gives "".
     */
    public String getTalkTimeMinute(Context context) {
        String talkTime = "";
        long hour = callDuration / 3600;
        // Applying % 3600 first drops whole hours, which keeps minutes in 0..59. For 3725, 3725 %
        // 3600 = 125 and 125 / 60 = 2.
        long minute = callDuration % 3600 / 60;
        // For 3725, 3725 % 60 = 5 seconds, whatever the hour and minute parts are.
        long second = callDuration % 60;
        if (hour != 0) {
            talkTime += hour + context.getString(R.string.hour);
        }
        if (minute != 0) {
            talkTime += minute + context.getString(R.string.minute);
        }
        if (second != 0) {
            talkTime += second + context.getString(R.string.secend);
        }
        return talkTime.trim();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("(friendUin = ").append(com.tencent.qphone.base.util.AccountUtil.maskUin(friendUin));
        sb.append(", sessionType = ").append(sessionType);
        sb.append(", callDuration = ").append(callDuration);
        sb.append(", status = ").append(status);
        sb.append(", time = ").append(time);
        sb.append(", isSend = ").append(isSend);
        sb.append(", isSysCall = ").append(isSysCall);
        sb.append(", callMsgType = ").append(callMsgType);
        sb.append(")");
        return sb.toString();
    }
}
