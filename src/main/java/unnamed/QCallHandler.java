package unnamed;

import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.app.BusinessHandler;
import com.tencent.lightalk.app.message.MessageTimeManager2;
import com.tencent.lightalk.data.MessageTime;
import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.lightalk.msf.sdk.QCallCommand;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import tencent.im.oidb.cmd0x65d.oidb_0x65d;
import tencent.im.oidb.cmd0x65f.oidb_0x65f;
import tencent.im.oidb.oidb_sso;

/**
 * QQCall的Handler
 * <p/>
 */
public class QCallHandler extends BusinessHandler {
    public static final int TYPE_TEN = 10;

    public static final int ADDR_BOOK_MODIFY_NAME = 13;

    public static final int CODE_21 = 21;
    public static final int CODE_22 = 22;

    public static final int CALLBACK_STRANGER_STATUS = 23;
    public static final int CODE_24 = 24;

    public static final int TYPE_THIRTY = 30;

    private volatile int getMessageTimeListTimes = 0; // 连续拉取消息时间列表的次数
    private volatile int getMessageTimeListState = 0;

    public volatile boolean hasRequestedMessageTimeList = false; // 标记是否拉取过消息时间列表

    private void handleGetMessageTimeList(ToServiceMsg toServiceMsg, FromServiceMsg res,
                                          Object paramObject) {
        if (!res.isSuccess()) {
            if (QLog.isColorLevel()) {
                QLog.i("getMessageTime", 2, "handleGetMessageTimeList res.isSuccess = false");
            }
            // Every failure notification echoes the reqType stored in the request's extraData by
            // the sender.
            notifyUI(toServiceMsg, false, new Object[]{Integer.valueOf(toServiceMsg.extraData.getInt("reqType"))});
        } else {
            oidb_sso.OIDBSSOPkg localOIDBSSOPkg = new oidb_sso.OIDBSSOPkg();
            try {
                // If parsing fails, localOIDBSSOPkg stays a fresh empty package, so result remains
                // -1 and the body is skipped.
                localOIDBSSOPkg = (oidb_sso.OIDBSSOPkg) localOIDBSSOPkg.mergeFrom((byte[]) paramObject);
            } catch (InvalidProtocolBufferMicroException e) {
                if (QLog.isColorLevel()) {
                    QLog.i("getMessageTime", 2, "handleGetMessageTimeList merge sso pkg wrong: " + e.getMessage());
                }
            } catch (Exception ex) {
                if (QLog.isColorLevel()) {
                    QLog.i("getMessageTime", 2, "handleGetMessageTimeList merge sso pkg wrong: " + ex.getMessage());
                }
            }
            int result = -1; // 默认错误吗
            if (localOIDBSSOPkg != null) {
                if (localOIDBSSOPkg.uint32_result.has()) {
                    result = localOIDBSSOPkg.uint32_result.get();
                    if (QLog.isColorLevel()) {
                        QLog.i("getMessageTime", 2, "handleGetMessageTimeList Oidb_Svc.0x65d|OIDB_SSO_Pkg.result=" + result);
                    }
                }
            }
            // The body is decoded only when the OIDB result is 0 and a body buffer is present.
            // Exceptions while decoding or handling it are only logged.
            if (result == 0 && localOIDBSSOPkg.bytes_bodybuffer.has() && localOIDBSSOPkg.bytes_bodybuffer.get() != null) {
                byte[] outBuffer = localOIDBSSOPkg.bytes_bodybuffer.get().toByteArray();
                try {
                    oidb_0x65d.RspBody localRspBody = new oidb_0x65d.RspBody();
                    localRspBody.mergeFrom(outBuffer);
                    handleGetMessageTimeListInner(toServiceMsg, localRspBody);
                } catch (Exception e) {
                    if (QLog.isColorLevel()) {
                        QLog.i("getMessageTime", 2, "handleGetMessageTimeList merge body buffer wrong:  " + e.getMessage());
                    }
                }
            }
        }
    }

    private void handleGetMessageTimeListInner(ToServiceMsg toServiceMsg, oidb_0x65d.RspBody localRspBody) {
        oidb_0x65d.GetMsgValidTimeRsp rsp = (oidb_0x65d.GetMsgValidTimeRsp) localRspBody.msg_get_rsp.get();
        if (rsp == null) {
            if (QLog.isColorLevel()) {
                QLog.i("getMessageTime", 2, "handleGetMessageTimeListInner rsp is null :  ");
            }
            notifyUI(toServiceMsg, false, new Object[]{Integer.valueOf(toServiceMsg.extraData.getInt("reqType"))});
        } else {
            // The 50th consecutive page counts as the last one. Once getMessageTimeListTimes
            // reaches 49, this response is treated as complete whatever the server says, which
            // caps the paging loop at 50 responses.
            boolean lastTry = getMessageTimeListTimes + 1 >= 50;
            if (lastTry && QLog.isColorLevel()) {
                QLog.d("getMessageTime", 2,
                        "handleGetMessageTimeListInner  lastTry: " + lastTry + ", mGetMessageTimeListTimes: "
                                + getMessageTimeListTimes);
            }
            int rspType = 0;
            if (rsp.uint32_rsp_type.has()) {
                rspType = rsp.uint32_rsp_type.get();
            }
            // allOver is true when the server marks the list complete (uint32_all_over == 1) or
            // when the retry cap is hit. A forced finish still merges this page before reporting.
            boolean allOver = rsp.uint32_all_over.get() == 1 || lastTry; // 全部ok的标志
            int setTime = rsp.uint32_set_time.get();
            // The stored sequence is read before mergeMessageTimeList runs. The follow-up request
            // below is sent with this value, not with the setTime from this response.
            int seq = AdPrefs.getMsgTimeSeq();
            int nextStartIndex = rsp.uint32_next_idx.get();
            String rspQid = "0";
            if (rsp.uint64_qqcall_id.has()) {
                rspQid = AccountUtil.toUinString(rsp.uint64_qqcall_id.get());
            }
            if (QLog.isColorLevel()) {
                // A qcall id that does not match ours is only logged, and the response is still
                // applied.
                if (!AccountUtil.toUinString(getMyQCallId()).equals(rspQid)) {
                    QLog.d("getMessageTime", 2, "handleGetMessageTimeListInner  error: rsp qid not match.");
                }
                QLog.d("getMessageTime", 2,
                        "handleGetMessageTimeListInner  isOver: " + allOver + ", newSeq: " + setTime
                                + ", nextStartIndex: " + nextStartIndex
                                + ", qid : " + rspQid);
            }
            List list = rsp.rpt_msg_one_rsp_data.get();
            int len = list.size();
            if (QLog.isColorLevel()) {
                QLog.i("getMessageTime", 2, "handleGetMessageTimeListInner FriendHandler handleGetMessageTimeList list size| " + len);
            }
            List<MessageTime> queryResult = new ArrayList<>();
            MessageTimeManager2 manager = (MessageTimeManager2) QCallDataCenter.prepareServerData().getManager(12);
            // The list is walked from the end, so queryResult holds the entries in reverse server
            // order when it is merged.
            for (int i = len - 1; i >= 0; i--) {
                oidb_0x65d.OneRspData oneRspData = (oidb_0x65d.OneRspData) list.get(i);
                MessageTime msgTime = new MessageTime();
                String singleQid = "";
                if (oneRspData.uint64_frd_id.has()) {
                    singleQid = AccountUtil.toUinString(oneRspData.uint64_frd_id.get());
                }
                msgTime.setTime = oneRspData.uint32_set_time.has() ? oneRspData.uint32_set_time.get() : 0;
                msgTime.timeLength = oneRspData.uint32_time_length.has() ? oneRspData.uint32_time_length.get() : 0;
                msgTime.direction = oneRspData.uint32_direction.has() ? oneRspData.uint32_direction.get() : 0;
                msgTime.seq = oneRspData.uint32_set_time_us.has() ? oneRspData.uint32_set_time_us.get() : 0;
                // For rspType 0 the uin string is used as is, and for 1 it goes through toQCallId.
                // For any other type, qcallId is not assigned here.
                if (rspType == 0) {
                    msgTime.qcallId = singleQid;
                } else if (rspType == 1) {
                    msgTime.qcallId = AccountUtil.toQCallId(singleQid);
                }
                if (QLog.isColorLevel()) {
                    QLog.i("getMessageTime", 2, "handleGetMessageTimeListInner FriendHandler handleGetMessageTimeList | " + msgTime.toString());
                }
                queryResult.add(msgTime);
            }
            // reservedSeq comes from the self stamp for type 0 and the group stamp for type 1. Any
            // other type stays 0.
            int reservedSeq = 0;
            if (rspType == 0) {
                reservedSeq = AdPrefs.getMsgTimeStampSelf();
            } else if (rspType == 1) {
                reservedSeq = AdPrefs.getMsgTimeStampGroup();
            }
            manager.mergeMessageTimeList(queryResult, reservedSeq, allOver,
                    new int[]{setTime, reservedSeq}, rspType);

            // On completion the counter is reset so the next pull starts a fresh 50-page budget. A
            // forced finish (lastTry) reports failure with the request's reqType, even though its
            // data was merged.
            if (allOver) {
                getMessageTimeListTimes = 0;
                if (lastTry) {
                    notifyUI(toServiceMsg, false, new Object[]{Integer.valueOf(toServiceMsg.extraData.getInt("reqType"))});
                } else {
                    notifyUI(toServiceMsg, true, new Object[]{rspType});
                }
            } else {
                getMessageTimeListTimes += 1;
                if (QLog.isColorLevel()) {
                    QLog.i("getMessageTime", 2, "handleGetMessageTimeListInner replay pull,getTimes = " + getMessageTimeListTimes);
                }
                if (getMessageTimeListTimes < 50) {
                    // The next page starts at the server's nextStartIndex. It reuses the sequence
                    // read above and this response's rspType.
                    sendGetMsgValidTimeReq(seq, nextStartIndex, 100, 0, rspType);
                } else {
                    getMessageTimeListState = 0;
                }
            }
        }
    }

    /**
     * 设置消息阅读器时间
     */
    public void sendModifyMessageTimeRequest(Map<String, Integer> msgTimeMap, int reqType) {
        // A null or empty map returns without sending a request or notifying the UI.
        if (msgTimeMap == null || msgTimeMap.size() == 0) {
            if (QLog.isColorLevel()) {
                QLog.i("modifyMessageTime", 2, "modifyMessageTime | msgTimeMap is empty.");
            }
            return;
        }
        List list = new ArrayList();
        Set<Map.Entry<String, Integer>> entries = msgTimeMap.entrySet();
        for (Map.Entry<String, Integer> entry : entries) {
            oidb_0x65f.OneReqData onereqdata = new oidb_0x65f.OneReqData();
            // Map keys are uin strings converted to longs for the friend id field. Each value is
            // sent as that friend's time length.
            long fid = AccountUtil.toUinLong(entry.getKey());
            onereqdata.uint64_frd_id.set(fid);
            onereqdata.uint32_time_length.set(entry.getValue());
            list.add(onereqdata);
        }

        oidb_0x65f.SetMsgValidTimeReq reqBody = new oidb_0x65f.SetMsgValidTimeReq();
        reqBody.uint64_qqcall_id.set(getMyQCallId());
        // This path always sends set_or_cancel = 1.
        reqBody.uint32_set_or_cancel.set(1);
        reqBody.rpt_msg_one_req_data.set(list);
        reqBody.uint32_req_type.set(reqType);

        oidb_0x65f.ReqBody reqBody2 = new oidb_0x65f.ReqBody();
        reqBody2.msg_set_req.set(reqBody);

        oidb_sso.OIDBSSOPkg ssoPkgRequest = new oidb_sso.OIDBSSOPkg();
        // 1631 is 0x65f in decimal (6*256 + 5*16 + 15), matching the QcallOidbSvc.0x65f command
        // name.
        ssoPkgRequest.uint32_command.set(1631);
        ssoPkgRequest.uint32_service_type.set(0);
        ssoPkgRequest.bytes_bodybuffer.set(ByteStringMicro.copyFrom(reqBody2.toByteArray()));

        ToServiceMsg msg = createMsg("QcallOidbSvc.0x65f");
        MsfSdkUtils.addToMsgProcessName(MsfSdkUtils.getProcessName(BaseApplication.getContext()), msg);
        msg.putWupBuffer(ssoPkgRequest.toByteArray());
        msg.setQCallCommand(QCallCommand.useMsfCommand);
        // reqType is kept in extraData so response handlers can echo it back on failure.
        msg.extraData.putInt("reqType", reqType);
        sendPbMsg(msg);

        // list.get(0) is safe because an empty map returned early. Which entry it logs depends on
        // the map's iteration order.
        if (QLog.isColorLevel()) {
            QLog.i("modifyMessageTime", 2,
                    "modifyMessageTime | request send success, request info is: "
                    + "reqType " + reqType + "|"
                    + AccountUtil.toUinString(reqBody.uint64_qqcall_id.get()) + " set " +
                            AccountUtil.toUinString(((oidb_0x65f.OneReqData) list.get(0)).uint64_frd_id.get()) +
                    " time: " + ((oidb_0x65f.OneReqData) list.get(0)).uint32_time_length.get());
        }
    }

    private void handleModifyMessageTime(ToServiceMsg toServiceMsg, FromServiceMsg res, Object paramObject) {
        if (QLog.isColorLevel()) {
            QLog.i("modifyMessageTime", 2, "handleModifyMessageTime res.isSuccess = " + res.isSuccess());
        }
        if (!res.isSuccess()) {
            notifyUI(toServiceMsg, false, new Object[]{Integer.valueOf(toServiceMsg.extraData.getInt("reqType"))});
        }
        oidb_sso.OIDBSSOPkg localOIDBSSOPkg = new oidb_sso.OIDBSSOPkg();
        try {
            localOIDBSSOPkg = (oidb_sso.OIDBSSOPkg) localOIDBSSOPkg.mergeFrom((byte[]) paramObject);
        } catch (InvalidProtocolBufferMicroException e) {
            if (QLog.isColorLevel()) {
                QLog.i("modifyMessageTime", 2, "handleModifyMessageTime merge sso pkg wrong: " + e.getMessage());
            }
        } catch (Exception ex) {
            if (QLog.isColorLevel()) {
                QLog.i("modifyMessageTime", 2, "handleModifyMessageTime merge sso pkg wrong: " + ex.getMessage());
            }
        }
        int result = -1; // 默认错误
        if (localOIDBSSOPkg != null) {
            if (localOIDBSSOPkg.uint32_result.has()) {
                result = localOIDBSSOPkg.uint32_result.get();
                if (QLog.isColorLevel()) {
                    QLog.i("modifyMessageTime", 2, "handleModifyMessageTime Oidb_Svc.0x65f|OIDB_SSO_Pkg.result=" + result);
                }
            }
        }
        // body 解析
        if (result == 0 && localOIDBSSOPkg.bytes_bodybuffer.has() && localOIDBSSOPkg.bytes_bodybuffer.get() != null) {
            byte[] outBuffer = localOIDBSSOPkg.bytes_bodybuffer.get().toByteArray();
            try {
                oidb_0x65f.RspBody localRspBody = new oidb_0x65f.RspBody();
                localRspBody.mergeFrom(outBuffer);

                oidb_0x65f.SetMsgValidTimeRsp rsp = (oidb_0x65f.SetMsgValidTimeRsp) localRspBody.msg_set_rsp.get();
                // Here the type comes from the response's rsp_type and defaults to 0 when absent.
                // It is not read from the request.
                int reqType = 0;
                if (rsp.uint32_rsp_type.has()) {
                    reqType = rsp.uint32_rsp_type.get();
                }
                List list = rsp.rpt_msg_one_rsp_data.get();
                if (list != null && list.size() != 0) {
                    for (int i = 0; i < list.size(); i++) {
                        oidb_0x65f.OneRspData onerspdata = (oidb_0x65f.OneRspData) list.get(i);
                        MessageTime messageTime = new MessageTime();
                        String fid = "";
                        if (onerspdata.uint64_frd_id.has()) {
                            fid = AccountUtil.toUinString(onerspdata.uint64_frd_id.get());
                        }
                        // Only the first row key of each entry is used. An entry with no row keys
                        // throws, the catch below logs it, and the remaining entries are not
                        // processed.
                        oidb_0x65f.OneRspRowKey oneRowKey = (oidb_0x65f.OneRspRowKey) onerspdata.rpt_msg_one_rsp_row_key.get().get(0);
                        messageTime.timeLength = oneRowKey.uint32_time_length.has() ? oneRowKey.uint32_time_length.get() : 0;
                        messageTime.setTime = oneRowKey.uint32_set_time.has() ? oneRowKey.uint32_set_time.get() : 0;
                        messageTime.direction = oneRowKey.uint32_direction.has() ? oneRowKey.uint32_direction.get() : 0;
                        messageTime.seq = oneRowKey.uint32_set_time_us.has() ? oneRowKey.uint32_set_time_us.get() : 0;
                        MessageTimeManager2 manager = (MessageTimeManager2) QCallDataCenter.prepareServerData().getManager(12);
                        if (reqType == 0) {
                            messageTime.qcallId = fid;
                        } else if (reqType == 1) {
                            messageTime.qcallId = AccountUtil.toQCallId(fid);
                        }
                        MessageTime oldTime = manager.getMessageTime(messageTime.qcallId);
                        int oldSeq = oldTime != null ? oldTime.seq : 0;
                        int oldSetTime = oldTime != null ? (int) oldTime.setTime : 0;
                        // A value is accepted only if it is strictly newer: a later setTime, or an
                        // equal setTime with a higher seq. With stored (100, 5), the pair (100, 5)
                        // is rejected, (100, 6) and (101, 0) are accepted, and (99, 9) is
                        // rejected. With no stored value, both old fields count as 0.
                        if (messageTime.setTime >= oldSetTime &&
                                !(messageTime.setTime == oldSetTime && messageTime.seq <= oldSeq)) {
                            if (QLog.isColorLevel())
                                QLog.d("modifyMessageTime", 2, " modifyMessageTime seq ok | curSeq :" + oldSeq + " | newSeq :" + messageTime.seq
                                + " | curSetTime :" + oldSetTime + " | newSetTime :" + messageTime.setTime);
                            manager.saveMessageTime(messageTime);
                            // One success notification is sent per accepted entry. Rejected
                            // entries produce no notification.
                            notifyUI(toServiceMsg, true, new Object[]{Integer.valueOf(reqType), messageTime});
                        } else {
                            if (QLog.isColorLevel())
                                QLog.e("modifyMessageTime", 2, " modifyMessageTime found seq invalid | curSeq :" + oldSeq + " | newSeq :" + messageTime.seq
                                + " | curSetTime :" + oldSetTime + " | newSetTime :" + messageTime.setTime);
                        }
                    }
                } else {
                    // An empty response list reports failure with the request's reqType.
                    notifyUI(toServiceMsg, false, new Object[]{Integer.valueOf(toServiceMsg.extraData.getInt("reqType"))});
                }
            } catch (Exception e) {
                if (QLog.isColorLevel()) {
                    QLog.i("modifyMessageTime", 2, "handleModifyMessageTime merge body buffer wrong:  " + e.getMessage());
                }
            }
        }
    }

    /** ----------------- push ------------------------------ */
    private void handleNotifyGetMessageTimeList(ToServiceMsg toServiceMsg, FromServiceMsg res,
                                                Object paramObject) {
        boolean isSuccess = res.extraData.getBoolean("attr_is_success");
        if (QLog.isColorLevel()) {
            QLog.i("getMessageTime", 2, "handleNotifyGetMessageTimeList isSuccess = " + isSuccess);
        }
        // The push carries its type in rspType, and it is forwarded to listeners under code 40.
        int reqType = res.extraData.getInt("rspType");
        dispatchResult(40, isSuccess, new Object[]{Integer.valueOf(reqType)});
        // Only a type-0 push triggers a full pull, and only the first time. The flag is set after
        // the call and is never cleared in this class.
        if (reqType == 0 && !hasRequestedMessageTimeList) {
            getMessageTimeList2(false, 1);
            hasRequestedMessageTimeList = true;
        }
    }

    private void handleNotifyModifyMessageTime(ToServiceMsg toServiceMsg, FromServiceMsg res, Object paramObject) {
        boolean isSuccess = res.extraData.getBoolean("attr_is_success");
        if (QLog.isColorLevel()) {
            QLog.i("modifyMessageTime", 2, "handleNotifyModifyMessageTime isSuccess = " + isSuccess);
        }
        if (isSuccess) {
            // On success the modified MessageTime is passed along with the type. On failure only
            // the type is sent.
            MessageTime messageTime = res.extraData.getParcelable("message_time_modified");
            dispatchResult(39, true, new Object[]{Integer.valueOf(res.extraData.getInt("rspType")),messageTime});
        } else {
            dispatchResult(39, false, new Object[]{res.extraData.getInt("rspType")});
        }
    }


}
