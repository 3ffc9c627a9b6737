/*
 * Models a system notice of msgType 11 that records an operation: who acted, on whom and on what
 * target. The notice is stored in msgData as a RichMsg.SysRec. Instances are built through
 * create() and the chained setters, and several setters also fill base message fields. The main
 * type picks sessionType, the timestamp is copied into time, and the target uid becomes friendUin.
 * postRead hands off to parse() and prewrite to serial().
 */
package com.tencent.lightalk.data;

import com.tencent.lightalk.app.message.MessageSeqHelper;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;

import prilaza.richMsg.RichMsg;

public class MessageForSystemMsg extends BaseSystemMessage {

    private static final String TAG = "MessageForSystemMsg";

    public int msgMainType;     // 消息主类型

    public int msgSubType;      // 消息子类型

    public long timeStamp;      // 时间戳

    public String opUin;        // 操作人uin

    public String opName;       // 操作人名字

    public List opByUins;       // 被操作人uin

    public List opByNames;      // 被操作人名字

    public String opTargetUid;  // 操作对象uid

    public String opTargetName; // 操作对象名字

    public MessageForSystemMsg() {
        super();
        this.msgType = 11;
        // Each new instance draws a fresh msgRandom from MessageSeqHelper when it is built.
        this.msgRandom = MessageSeqHelper.nextMsgRandom();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        try {
            // Leaves out msgMainType and both operated-on lists.
            sb.append("|msgType:").append(msgType);
            sb.append("|msgSubType:").append(msgSubType);
            sb.append("|timeStamp:").append(timeStamp);
            sb.append("|opUin:").append(opUin);
            sb.append("|opName:").append(opName);
            sb.append("|opTargetUid:").append(opTargetUid);
            sb.append("|opTargetName:").append(opTargetName);
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    @Override
    protected void postRead() {
        this.parse();
    }

    @Override
    protected void prewrite() {
        this.serial();
    }

    @Override
    protected void doParse() {
        RichMsg.SysRec sysMsg = new RichMsg.SysRec();
        boolean flag = true;

        try {
            sysMsg = sysMsg.mergeFrom(msgData);
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "exception when do parse|" + e.getMessage());
            }
            // Failures are logged only at color level, and all fields stay unchanged.
            flag = false;
        }

        if (flag) {
            // Each absent field falls back to a default: 0 for numbers, "" for strings and a new
            // empty list for the two lists. After a successful parse, none of these fields is
            // null.
            msgMainType = sysMsg.msgMainType.has() ? sysMsg.msgMainType.get() : 0;
            msgSubType = sysMsg.msgSubType.has() ? sysMsg.msgSubType.get() : 0;
            timeStamp = sysMsg.timeStamp.has() ? sysMsg.timeStamp.get() : 0;
            opUin = sysMsg.opUin.has() ? sysMsg.opUin.get() : "";
            opName = sysMsg.opName.has() ? sysMsg.opName.get() : "";
            opByUins = sysMsg.opByUins.has() ? sysMsg.opByUins.get() : new ArrayList();
            opByNames = sysMsg.opByNames.has() ? sysMsg.opByNames.get() : new ArrayList();
            opTargetUid = sysMsg.opTargetUid.has() ? sysMsg.opTargetUid.get() : "";
            opTargetName = sysMsg.opTargetName.has() ? sysMsg.opTargetName.get() : "";
        }
    }

    @Override
    protected void doSerial() {
        RichMsg.SysRec sysMsg = new RichMsg.SysRec();

        sysMsg.msgMainType.set(msgMainType);
        sysMsg.msgSubType.set(msgSubType);
        sysMsg.timeStamp.set(timeStamp);
        sysMsg.opUin.set(opUin != null ? opUin : "");
        sysMsg.opName.set(opName != null ? opName : "");
        // Null lists become empty lists. Because the record is fresh, its repeated fields end up
        // holding exactly the list's elements, in order.
        sysMsg.opByUins.addAll(opByUins != null ? opByUins : new ArrayList());
        sysMsg.opByNames.addAll(opByNames != null ? opByNames : new ArrayList());
        sysMsg.opTargetUid.set(opTargetUid != null ? opTargetUid : "");
        sysMsg.opTargetName.set(opTargetName != null ? opTargetName : "");

        try {
            msgData = sysMsg.toByteArray();
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "exception when do serial|" + e.getMessage());
            }
        }
    }

    /**
     * Starting point for the chained setters, as in
     * create().setMsgMainType(3).setTimeStamp(t).setOpTargetUid(uid).
     */
    public static MessageForSystemMsg create() {
        return new MessageForSystemMsg();
    }

    /**
     * Main type 1 gives sessionType 10000, 2 gives 10004 and 3 gives 3000. Any other value still
     * stores msgMainType but leaves sessionType as it was; for example, setMsgMainType(5) changes
     * only msgMainType.
     */
    public MessageForSystemMsg setMsgMainType(int msgMainType) {
        this.msgMainType = msgMainType;
        if (msgMainType == 2) {
            this.sessionType = 10004;
        } else if (msgMainType == 3) {
            this.sessionType = 3000;
        } else if (msgMainType == 1) {
            this.sessionType = 10000;
        }
        return this;
    }

    public MessageForSystemMsg setMsgSubType(int msgSubType) {
        this.msgSubType = msgSubType;
        return this;
    }

    /**
     * Both timeStamp and the base time field end up holding the same value.
     */
    public MessageForSystemMsg setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
        this.time = timeStamp;
        return this;
    }

    public MessageForSystemMsg setOpUin(String opUin) {
        this.opUin = opUin;
        return this;
    }

    public MessageForSystemMsg setOpName(String opName) {
        this.opName = opName;
        return this;
    }

    public MessageForSystemMsg setOpByUins(List opByUins) {
        this.opByUins = opByUins;
        return this;
    }

    public MessageForSystemMsg setOpByNames(List opByNames) {
        this.opByNames = opByNames;
        return this;
    }

    /**
     * Overwrites any friendUin set earlier, so a direct friendUin assignment made before this call
     * is lost.
     */
    public MessageForSystemMsg setOpTargetUid(String opTargetUid) {
        this.opTargetUid = opTargetUid;
        this.friendUin = opTargetUid;
        return this;
    }

    public MessageForSystemMsg setOpTargetName(String opTargetName) {
        this.opTargetName = opTargetName;
        return this;
    }
}
