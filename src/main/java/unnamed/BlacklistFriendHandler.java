/*
 * Sends blacklist add, delete, check and paged-pull requests to the server as protobuf packets,
 * and turns each reply into a notify_* message that comes back through onResponse and ends in
 * dispatchResult with one of the ACTION_* codes. Each request wraps an inner ReqBody in an
 * OIDBSSOPkg, places it as the wup buffer of a ToServiceMsg, and the exact service command string
 * on that message decides which handler reads the reply. notifyQCall rewrites that command to a
 * notify_* name, stores the outcome under fixed extraData keys and enqueues it, and the
 * handleNotify* methods read the same keys back. A pull runs getBlacklistInner, then
 * requestBlacklistPage, then handleGetBlacklistResponse and handleGetBlacklistBody, which asks for
 * further pages until the server marks the list as over or the relay cap is hit. The two volatile
 * fields are shared by all of these calls: lastPullTimeMillis blocks overlapping pulls, and
 * relayPullCount bounds the paging.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.app.BusinessHandler;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.BlacklistFriend;
import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.lightalk.msf.sdk.QCallCommand;
import com.tencent.lightalk.msf.service.MsfServiceMsgs;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qphone.base.util.AccountUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tencent.im.oidb.blocklist.oidb_0x659;
import tencent.im.oidb.blocklist.oidb_0x65a;
import tencent.im.oidb.blocklist.oidb_0x65b;
import tencent.im.oidb.blocklist.oidb_0x65c;
import tencent.im.oidb.oidb_sso;

/**
 * 黑名单处理。
 */
public class BlacklistFriendHandler extends BusinessHandler
{

    public static final String TAG = "blacklist_friendBlacklistFriendHandler";

    /**
     * 添加黑名单好友动作。
     */
    public static final int ACTION_ADD = 1;

    /**
     * 删除黑名单好友动作。
     */
    public static final int ACTION_DEL = 2;

    /**
     * 检查是否黑名单好友。
     */
    public static final int ACTION_CHECK = 3;

    /**
     * 拉取黑名单好友。
     */
    public static final int ACTION_GET = 4;
    
    /**
     * blacklist_friend's type is returned when receiving push of checkBlackFriend
     * 查询某一个好友是否是黑名单回包Key
     */
    public static final String BLACKLIST_TYPE_KEY = "blacklist_type";

    /**
     * 检查结果：结果低两位为0
     */
    public static final int RESULT_NONE = 0;

    /**
     * 检查结果：结果低两位为1
     */
    public static final int RESULT_ONE = 1;

    /**
     * 检查结果：结果低两位为2
     */
    public static final int RESULT_TWO = 2;

    /**
     * 检查结果：结果低两位为3
     */
    public static final int RESULT_THREE = 3;

    /**
     * 检查结果：uin不合法
     */
    public static final int RESULT_ILLEGAL_UIN = 4;

    /**
     * check result is failed 
     */
    public static final int RESULT_FAILED = 5;
    
    /**
     * Caps the pages in one pull. relayPullCount goes up once for each page that comes back with
     * over != 1. On the reply that takes it to 80 (the 80th unfinished page, about 4000 entries at
     * 50 per request) the pull is reported as failed instead of asking for page 81.
     */
    private static final int MAX_RELAY_TIMES = 80;

    /**
     * A value of 0 means no pull is holding the throttle. It is cleared by notifyQCall and
     * checked by getBlacklistInner.
     */
    private volatile long lastPullTimeMillis = 0;

    /**
     * Counts consecutive unfinished pages in the current pull. It is set back to 0 on completion,
     * on any failed reply and when the cap is reached, so each new pull starts counting from zero.
     */
    private volatile int relayPullCount = 0;

    /**
     * The app passed here is the inherited field that later supplies the caller's own account id
     * for every request.
     */
    public BlacklistFriendHandler(QCallApplication app)
    {
        super(app);
    }

    /**
     * 添加黑名单。
     * 
     * @param qcId
     *            黑名单QQId
     */
    public void addBlacklistFriend(String qcId)
    {
        // TextUtils.isEmpty treats null and "" alike, so either one only logs and sends nothing,
        // and no notification follows.
        if (!TextUtils.isEmpty(qcId))
        {
            if (QLog.isColorLevel())
            {
                QLog.d(TAG, 4, "addBlacklistFriend | qcId = " + qcId);
            }

            // Builds the one entry to block: account type 0x0a, the same value the delete and
            // check requests use, and the target id parsed from the string.
            oidb_0x659.OneAddBlockData addBlockData = new oidb_0x659.OneAddBlockData();
            addBlockData.uint32_account_type.set(0x0a);
            addBlockData.uint64_block_qcall_id.set(AccountUtil.parseUin(qcId));

            oidb_0x659.AddBlockReq addBlockReq = new oidb_0x659.AddBlockReq();
            // Here the caller's own id is parsed from the getAccountId string, while delete, check
            // and pull use the numeric getAccountUin directly.
            addBlockReq.uint64_qqcall_id.set(AccountUtil.parseUin(app.getAccountId()));
            addBlockReq.msg_one_block_data.set(addBlockData);

            oidb_0x659.ReqBody reqBody = new oidb_0x659.ReqBody();
            reqBody.msg_add_block_req.set(addBlockReq);

            // The outer package carries the command number and service type, and the serialized
            // ReqBody goes into its body buffer; the reply is unwrapped in the same two layers.
            oidb_sso.OIDBSSOPkg pkg = new oidb_sso.OIDBSSOPkg();
            pkg.uint32_command.set(0x659);
            pkg.uint32_service_type.set(0);
            pkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(reqBody.toByteArray()));
            
            // This exact string is what onResponse and notifyQCall compare against, so changing it
            // here without changing them would leave the reply unhandled.
            ToServiceMsg toServiceMsg = createMsg("QcallOidbSvc.0x659_0");
            MsfSdkUtils.addToMsgProcessName("com.tencent.lightalk", toServiceMsg);
            toServiceMsg.putWupBuffer(pkg.toByteArray());
            toServiceMsg.setQCallCommand(QCallCommand.useMsfCommand);
            // The target id is kept on the request because the failure paths in
            // handleAddBlacklistResponse have no reply body to read it from.
            toServiceMsg.extraData.putString("attr_blacklist_uin", qcId);
            sendPbMsg(toServiceMsg);

        }
        else
        {
            QLog.d(TAG, 4, "addBlacklistFriend:illegal argument!");
        }
    }

    /**
     * 从黑名单列表中删除好友。
     * 
     * @param qcId
     *            要删除的黑名单qcId.
     */
    public void deleteBlacklistFriend(String qcId)
    {
        // Null or empty ids are rejected with a log only; nothing is sent and no listener is told.
        if (!TextUtils.isEmpty(qcId))
        {
            if (QLog.isColorLevel())
            {
                QLog.d(TAG, 2, String.format("delBlacklistFriends:%s", qcId));
            }

            // Same entry shape as the add request: account type 0x0a and the target id parsed from
            // qcId.
            oidb_0x65a.OneDelBlockData oneDelBlockData = new oidb_0x65a.OneDelBlockData();
            /**账户类型*/
            oneDelBlockData.uint32_account_type.set(0x0a);
            /**qcallId*/
            oneDelBlockData.uint64_block_qcall_id.set(AccountUtil.parseUin(qcId));

            oidb_0x65a.DelBlockReq delBlockReq = new oidb_0x65a.DelBlockReq();
            delBlockReq.msg_one_block_data.set(oneDelBlockData);
            /***我的账户*/
            delBlockReq.uint64_qqcall_id.set(app.getAccountUin());

            oidb_0x65a.ReqBody reqBody = new oidb_0x65a.ReqBody();
            reqBody.msg_del_block_req.set(delBlockReq);

            oidb_sso.OIDBSSOPkg pkg = new oidb_sso.OIDBSSOPkg();
            pkg.uint32_command.set(0x65a);
            pkg.uint32_service_type.set(0);
            pkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(reqBody.toByteArray()));

            ToServiceMsg toServiceMsg = createMsg("QcallOidbSvc.0x65a_0");
            MsfSdkUtils.addToMsgProcessName(MsfSdkUtils.getProcessName(BaseApplication.getContext()), toServiceMsg);
            toServiceMsg.putWupBuffer(pkg.toByteArray());
            // Stored under "qcId" because every failure path in handleDelBlacklistResponse reads
            // that key to report which id was asked for.
            toServiceMsg.extraData.putString("qcId", qcId);
            toServiceMsg.setQCallCommand(QCallCommand.useMsfCommand);
            sendPbMsg(toServiceMsg);
        }
        else
        {
            QLog.d(TAG, 4, "delBlacklistFriend:illegal argument:qcallUin ==null");
        }
    }

    /**
     * 向服务器检查是否是黑名单好友
     * 
     * @param qcallUin
     * @param direction
     */
    public void checkBlacklist(final String qcallUin, int direction)
    {
        // A null or empty id returns before any message is built, so no notify_check_blacklist is
        // produced for it.
        if (TextUtils.isEmpty(qcallUin))
        {
            QLog.d(TAG, 4, "checkBlacklist:illegal argument:qcallUin ==null");
            return;
        }

        if (QLog.isColorLevel())
        {
            QLog.d(TAG, 4, "checkBlacklist | qcallUin = " + qcallUin);
        }

        oidb_0x65c.OneBlockAccountData oneBlockDataAccount = new oidb_0x65c.OneBlockAccountData();
        oneBlockDataAccount.uint32_account_type.set(0x0a);
        oneBlockDataAccount.uint64_block_qcall_id.set(AccountUtil.parseUin(qcallUin));

        oidb_0x65c.ChkBlockReq chkBlockReq = new oidb_0x65c.ChkBlockReq();
        chkBlockReq.msg_block_account_data.set(oneBlockDataAccount);
        chkBlockReq.uint64_qqcall_id.set(app.getAccountUin());
        // direction is sent unchanged; this class puts no limit on its value.
        chkBlockReq.uint32_direction.set(direction);

        oidb_0x65c.ReqBody reqBody = new oidb_0x65c.ReqBody();
        reqBody.msg_chk_block_req.set(chkBlockReq);

        oidb_sso.OIDBSSOPkg pkg = new oidb_sso.OIDBSSOPkg();
        pkg.uint32_command.set(0x65c);
        pkg.uint32_service_type.set(0);
        pkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(reqBody.toByteArray()));

        ToServiceMsg toServiceMsg = createMsg("QcallOidbSvc.0x65c");
        MsfSdkUtils.addToMsgProcessName(MsfSdkUtils.getProcessName(BaseApplication.getContext()), toServiceMsg);
        // Kept under "qcallID" so that transport or parse failures can still report the asked-for
        // id together with RESULT_FAILED.
        toServiceMsg.extraData.putString("qcallID", qcallUin);
        toServiceMsg.putWupBuffer(pkg.toByteArray());
        toServiceMsg.setQCallCommand(QCallCommand.useMsfCommand);
        sendPbMsg(toServiceMsg);
    }

    /**
     * 拉黑名单。
     * 
     * @param isFull
     *            true 拉取全量数据，false拉取增量数据
     */
    public void getBlacklistFriends(boolean isFull)
    {
        if (QLog.isColorLevel())
        {
            QLog.d(TAG, 2, String.format("getBlacklistFriends(isFull:%s)", isFull));
        }

        // Unlike the other requests, no packet is built here. The message carries only the
        // full/incremental flag and push_to_app=false, and goes out through sendMsg with the
        // getBlackList command rather than through sendPbMsg.
        ToServiceMsg toSvrMsg = createMsg("QcallOidbSvc.0x65b_0");
        MsfSdkUtils.addToMsgProcessName(MsfSdkUtils.getProcessName(BaseApplication.getContext()), toSvrMsg);
        toSvrMsg.addAttribute("push_to_app", false);
        toSvrMsg.extraData.putBoolean("attr_is_get_full_data", isFull);
        toSvrMsg.setQCallCommand(QCallCommand.getBlackList);
        sendMsg(toSvrMsg);
    }

    /**
     * 拉黑名单，距上次拉取不足一分钟时不发请求。
     */
    public void getBlacklistInner(ToServiceMsg toSvrMsg, boolean pushToApp)
    {
        // This one timestamp serves both as the throttle mark and as the dateTime stamped on every
        // entry of this pull, travelling from page to page in extraData under "timeStamp".
        long timeStamp = System.currentTimeMillis();
        if (QLog.isColorLevel())
        {
            QLog.d(TAG, 2, String.format("getBlacklistInner(current:%s,lastTimeStamp:%s)", timeStamp, lastPullTimeMillis));
        }

        // The one-minute window acts as a guard against overlapping pulls rather than a fixed rate
        // limit. notifyQCall sets lastPullTimeMillis back to 0 when a pull fails or completes, so
        // the next call goes through at once. While a multi-page pull is still running, further
        // calls are dropped for up to 60 000 ms.
        if ((lastPullTimeMillis <= 0) || (timeStamp - lastPullTimeMillis >= 60 * 1000))
        {
            // The mark is set before the request goes out, so a second call in the window is
            // dropped even while the first reply is still pending.
            lastPullTimeMillis = timeStamp;

            // With pushToApp false, the pull resumes from the sequence kept in AdPrefs; with true
            // it starts from 0. The first page is always sent with push_to_app false, so its
            // notification answers toSvrMsg whichever way the sequence was chosen.
            int seq = 0;
            if (!pushToApp)
            {
                seq = AdPrefs.getBlacklistSequence();
            }

            requestBlacklistPage(toSvrMsg, seq, 0, timeStamp, false);
        }
    }

    /**
     * 分页拉取黑名单
     * 
     * @param toSvrMsg
     * @param seq
     *            序列号
     * @param startIndex 
     *            起始位置
     * @param pushToApp
     */
    public void requestBlacklistPage(ToServiceMsg toSvrMsg, int seq, int startIndex, long timeStamp, boolean pushToApp)
    {
        // Each page asks for 50 entries from startIndex. Follow-up pages pass the server's
        // next_start_idx and block_seq from the previous reply, so paging only moves forward as
        // the server directs.
        oidb_0x65b.GetblockListReq getblockListReq = new oidb_0x65b.GetblockListReq();
        getblockListReq.uint32_block_seq.set(seq);
        getblockListReq.uint32_req_num.set(50);
        getblockListReq.uint32_start_idx.set(startIndex);
        getblockListReq.uint64_qqcall_id.set(app.getAccountUin());

        oidb_0x65b.ReqBody rb = new oidb_0x65b.ReqBody();
        rb.msg_get_blocklist_req.set(getblockListReq);

        oidb_sso.OIDBSSOPkg pkg = new oidb_sso.OIDBSSOPkg();
        pkg.uint32_command.set(0x65b);
        pkg.uint32_service_type.set(0);
        pkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(rb.toByteArray()));

        // A follow-up or re-pull has no caller message, so a new one is created. It uses the same
        // command because onResponse and notifyQCall route on that string.
        if (toSvrMsg == null)
        {
            toSvrMsg = createMsg("QcallOidbSvc.0x65b_0");
        }
        MsfSdkUtils.addToMsgProcessName("com.tencent.lightalk", toSvrMsg);
        // The attribute is overwritten on every page, including on a reused caller message. This
        // decides whether notifyQCall answers that message or enqueues without it.
        toSvrMsg.addAttribute("push_to_app", pushToApp);
        toSvrMsg.putWupBuffer(pkg.toByteArray());
        toSvrMsg.setQCallCommand(QCallCommand.useMsfCommand);
        // Follow-up pages build fresh messages, so the pull's timestamp is copied onto each one;
        // this is how every page of one pull stamps its entries with the same dateTime.
        toSvrMsg.extraData.putLong("timeStamp", timeStamp);
        sendPbMsg(toSvrMsg);
    }

    /**
     * Dispatch is by exact string equality on the service command; a command matching none of the
     * eight branches is ignored without a log beyond the one above.
     */
    @Override
    public void onResponse(ToServiceMsg fromCmd, FromServiceMsg data, Object fromAppData)
    {
        String cmd = data.getServiceCmd();
        int resultCode = data.getResultCode();

        if (QLog.isColorLevel())
        {
            QLog.i(TAG, 2, String.format("onReceive FromServiceMsg(cmd=%s,resultCode=%d,uin=%s)", cmd, resultCode, data
                    .getUin()));
        }

        // The server replies and the notify_* messages built by notifyQCall both arrive here.
        // Replies are turned into notifications, and notifications are passed to dispatchResult.
        if ("QcallOidbSvc.0x659_0".equals(cmd))
        {
            handleAddBlacklistResponse(fromCmd, data, fromAppData);
        }
        else if ("notify_add_black_list".equals(cmd))
        {
            handleNotifyAddBlacklist(fromCmd, data);
        }
        else if ("QcallOidbSvc.0x65a_0".equals(cmd))
        {
            handleDelBlacklistResponse(fromCmd, data, fromAppData);
        }
        else if ("notify_del_black_list".equals(cmd))
        {
            handleNotifyDelBlacklist(fromCmd, data);
        }
        else if ("QcallOidbSvc.0x65c".equals(cmd))
        {
            handleCheckBlacklistResponse(fromCmd, data, fromAppData);
        }
        else if ("notify_check_blacklist".equals(cmd))
        {
            handleNotifyCheckBlacklist(fromCmd, data);
        }
        else if ("QcallOidbSvc.0x65b_0".equals(cmd))
        {
            handleGetBlacklistResponse(fromCmd, data, fromAppData);
        }
        else if ("notify_get_blacklist".equals(cmd))
        {
            handleNotifyGetBlacklist(fromCmd, data);
        }
    }

    /**
     * Reports one of three outcomes. A transport failure gives [requested id, transport result
     * code]. A package result other than 0, or a missing body, gives [requested id, that result or
     * -1]. A parsed body gives [id from the reply, per-entry result] with isSuccess true.
     */
    public void handleAddBlacklistResponse(ToServiceMsg fromCmd, FromServiceMsg data, Object fromAppData)
    {
        String qqId = fromCmd.extraData.getString("attr_blacklist_uin");
        if (data.isSuccess() == false)
        {
            if (QLog.isColorLevel())
            {
                QLog.d(TAG, 4, "add friend to blacklist failed: res.isSuccess()==false!");
            }
            notifyQCall(fromCmd, false, new Object[] { qqId, data.getResultCode() });
        }
        else
        {
            oidb_sso.OIDBSSOPkg result = new oidb_sso.OIDBSSOPkg();
            try
            {
                // Parse errors are only logged. If no result field was read, resultcode stays -1
                // and the failure branch below is taken.
                result = result.mergeFrom((byte[]) fromAppData);
            }
            catch (InvalidProtocolBufferMicroException e)
            {
                if (QLog.isColorLevel())
                {
                    QLog.w(TAG, 2, e.getMessage(), e);
                }
            }
            catch (Exception e)
            {
                if (QLog.isColorLevel())
                {
                    QLog.w(TAG, 2, e.getMessage(), e);
                }
            }

            // 未取到结果时为-1
            int resultcode = -1;

            if ((null != result) && (result.uint32_result.has()))
            {
                resultcode = result.uint32_result.get();
                if (QLog.isColorLevel())
                {
                    QLog.i(TAG, 2, "handle oidb_0x659|OIDBSSOPkg.result=" + resultcode);
                }
            }

            // Both a server-side error code and an empty body count as failure here, and the id
            // reported is the one saved on the request.
            if ((resultcode == 0) && (result.bytes_bodybuffer.has()) && (result.bytes_bodybuffer.get() != null))
            {
                byte[] pkgdata = result.bytes_bodybuffer.get().toByteArray();

                oidb_0x659.RspBody body = new oidb_0x659.RspBody();
                try
                {
                    // A body parse error is logged and the code goes on to read fields from
                    // whatever body holds.
                    body.mergeFrom(pkgdata);
                }
                catch (InvalidProtocolBufferMicroException e)
                {
                    QLog.w(TAG, 4, e.getMessage(), e);
                }
                catch (Exception e)
                {
                    QLog.w(TAG, 4, e.getMessage(), e);
                }

                oidb_0x659.AddBlockRsp rsp = (oidb_0x659.AddBlockRsp) body.msg_add_block_rsp.get();
                oidb_0x659.OneAddBlockData addBlockData = (oidb_0x659.OneAddBlockData) rsp.msg_one_block_data.get();
                // This is the per-entry result inside the body, separate from the package-level
                // result checked above; 0 means the entry was added.
                int addResult = addBlockData.uint32_result.get();
                String qcId = AccountUtil.uinToString(addBlockData.uint64_block_qcall_id.get());
                if (addResult == 0)// 添加成功
                {
                    FriendManager friendManager = (FriendManager) QCallDataCenter.getInstance().getManager(0);
                    // Starts a pull from the stored sequence so the local list picks up the new
                    // entry. The one-minute guard applies, so if a pull started less than 60 000
                    // ms ago and has not finished, nothing is sent here.
                    getBlacklistInner(null, false);
                    notifyQCall(fromCmd, true, new Object[] { qcId, addResult });
                }
                else
                {
                    QLog.i(TAG, 2, " handlerAddBlacklistFriend failed  addResult=" + addResult);
                    // A non-zero per-entry result is still reported with isSuccess true; listeners
                    // tell success from rejection by the code in the second array slot.
                    notifyQCall(fromCmd, true, new Object[] { qcId, addResult });
                }
            }
            else
            {
                notifyQCall(fromCmd, false, new Object[] { qqId, resultcode });
            }
        }
    }

    public void handleDelBlacklistResponse(ToServiceMsg fromCmd, FromServiceMsg data, Object fromAppData)
    {
        // On transport failure there is no reply body, so only the requested id from extraData can
        // be reported.
        if (!data.isSuccess())
        {
            // For the delete command data must be a plain String, because notifyQCall casts it to
            // String.
            notifyQCall(fromCmd, false, fromCmd.extraData.getString("qcId"));
            return;
        }

        oidb_sso.OIDBSSOPkg pkg = new oidb_sso.OIDBSSOPkg();
        try
        {
            // Parse errors are logged only; if no result field was read, pkgResult stays -1 and
            // the method falls through to the failure notification at the end.
            pkg = pkg.mergeFrom((byte[]) fromAppData);
        }
        catch (InvalidProtocolBufferMicroException e)
        {
            if (QLog.isColorLevel())
            {
                QLog.w(TAG, 2, e.getMessage(), e);
            }
        }
        catch (Exception e)
        {
            if (QLog.isColorLevel())
            {
                QLog.w(TAG, 2, e.getMessage(), e);
            }
        }

        int pkgResult = -1;// 自己定义的错误码

        if ((pkg != null) && (pkg.uint32_result.has()))
        {
            pkgResult = pkg.uint32_result.get();
            if (QLog.isColorLevel())
            {
                QLog.i(TAG, 2, "handle QcallOidbSvc.0x65a|OIDBSSOPke.result=" + pkgResult);
            }
        }

        // Only a package result of 0 with a body goes on to the per-entry result. Every other case
        // reaches the failure notification below.
        if ((pkgResult == 0) && (pkg.bytes_bodybuffer.has()) && (pkg.bytes_bodybuffer.get() != null))
        {
            byte[] data_bytes = pkg.bytes_bodybuffer.get().toByteArray();

            try
            {
                oidb_0x65a.RspBody body = new oidb_0x65a.RspBody();

                // An exception from parsing the body or from handleDelBlacklistBody is caught
                // here. The return is then skipped, so control reaches the failure notification
                // with the requested id.
                body.mergeFrom(data_bytes);
                handleDelBlacklistBody(fromCmd, body);
                return;
            }
            catch (Exception e)
            {
                if (QLog.isColorLevel())
                {
                    QLog.w(TAG, 2, e.getMessage(), e);
                }
            }
        }

        notifyQCall(fromCmd, false, fromCmd.extraData.getString("qcId"));

    }

    /**
     * Reads the per-entry result and id from the reply, not from the request. Result 0 removes
     * that one id from the local list before notifying success; any other value notifies failure
     * with that id.
     */
    private void handleDelBlacklistBody(ToServiceMsg fromCmd, oidb_0x65a.RspBody body)
    {
        oidb_0x65a.DelBlockRsp rsp = (oidb_0x65a.DelBlockRsp) body.msg_del_block_rsp.get();
        oidb_0x65a.OneDelBlockData delBlockData = (oidb_0x65a.OneDelBlockData) rsp.msg_one_block_data.get();
        int resultcode = delBlockData.uint32_result.get();
        String uin = AccountUtil.uinToString(delBlockData.uint64_block_qcall_id.get());
        if (QLog.isColorLevel())
        {
            QLog.d(TAG, 2, "del blacklist failed resultcode = " + resultcode);
        }

        if (resultcode == 0)
        {
            // 删除成功，更新本地黑名单并通知
            FriendManager friendManager = (FriendManager) QCallDataCenter.getInstance().getManager(0);
            List<String> uins = new ArrayList<String>();
            uins.add(uin);
            
            // The local entry is deleted before the notification is enqueued, so by the time
            // dispatchResult runs the entry is already gone from the list.
            friendManager.deleteBlacklistFriends(uins);
            notifyQCall(fromCmd, true, uin);
        }
        else
        {
            notifyQCall(fromCmd, false, uin);
        }
    }

    public void handleCheckBlacklistResponse(ToServiceMsg fromCmd, FromServiceMsg data, Object fromAppData)
    {
        // Transport failures are reported as success=false with RESULT_FAILED (5) and the id saved
        // on the request, the same shape as the parse-failure path at the end.
        if (!data.isSuccess())
        {
            notifyQCall(fromCmd, false, new Object[] { fromCmd.extraData.getString("qcallID"),
                    RESULT_FAILED });
            return;
        }

        oidb_sso.OIDBSSOPkg pkg = new oidb_sso.OIDBSSOPkg();
        try
        {
            // Parse errors are only logged; without a result field, pkgResult stays -1 and the
            // RESULT_FAILED notification at the end is sent.
            pkg = pkg.mergeFrom((byte[]) fromAppData);
        }
        catch (InvalidProtocolBufferMicroException e)
        {
            if (QLog.isColorLevel())
            {
                QLog.w(TAG, 2, e.getMessage(), e);
            }
        }
        catch (Exception e)
        {
            if (QLog.isColorLevel())
            {
                QLog.w(TAG, 2, e.getMessage(), e);
            }
        }

        int pkgResult = -1;// 自己定义的错误码

        if ((pkg != null) && (pkg.uint32_result.has()))
        {
            pkgResult = pkg.uint32_result.get();
            if (QLog.isColorLevel())
            {
                QLog.i(TAG, 2, "handle QcallOidbSvc.0x65c|OIDBSSOPke.result=" + pkgResult);
            }
        }

        // Only a package result of 0 with a body is decoded. A parse failure or an exception in
        // handleCheckBlacklistBody falls out of the try to the RESULT_FAILED notification.
        if ((pkgResult == 0) && (pkg.bytes_bodybuffer.has()) && (pkg.bytes_bodybuffer.get() != null))
        {
            byte[] data_bytes = pkg.bytes_bodybuffer.get().toByteArray();

            try
            {
                oidb_0x65c.RspBody body = new oidb_0x65c.RspBody();

                body.mergeFrom(data_bytes);
                handleCheckBlacklistBody(fromCmd, body);
                return;
            }
            catch (Exception e)
            {
                if (QLog.isColorLevel())
                {
                    QLog.w(TAG, 2, e.getMessage(), e);
                }
            }
        }

        notifyQCall(fromCmd, false, new Object[] { fromCmd.extraData.getString("qcallID"), RESULT_FAILED });
    }

    private void handleCheckBlacklistBody(ToServiceMsg fromCmd, oidb_0x65c.RspBody body)
    {
        // Every path through this method notifies with isSuccess true; the outcome is carried only
        // in the RESULT_* code sent with the id taken from the reply.
        oidb_0x65c.ChkBlockRsp rsp = (oidb_0x65c.ChkBlockRsp) body.msg_chk_block_rsp.get();
        int result;
        String uin;
        oidb_0x65c.OneBlockAccountData oneBlockDataAccount = (oidb_0x65c.OneBlockAccountData) rsp.msg_block_account_data
                .get();
        uin = AccountUtil.uinToString(oneBlockDataAccount.uint64_block_qcall_id.get());
        // The per-account verdict is packed into bits of this one integer, and the illegal-id bit
        // is tested before the low bits are read.
        result = rsp.uint32_result.get();

        if ((result & 0x40000000) != 0)
        {
            // bit30置1，号码不合法
            notifyQCall(fromCmd, true, new Object[] { uin, RESULT_ILLEGAL_UIN });
            if (QLog.isColorLevel())
            {
                QLog.d(TAG, 2, "handlerCheckBlacklist the uin is illegal:result =  " + result);
            }
        }
        else
        {
            // Only the two lowest bits pick the code. For example result 6 gives 6 & 3 = 2, so
            // RESULT_TWO; while 0x40000002 never gets here because bit 30 already made it
            // RESULT_ILLEGAL_UIN.
            switch ((result & 0x3))
            {
            case 0x0:
                notifyQCall(fromCmd, true, new Object[] { uin, RESULT_NONE });
                break;
            case 0x1:
                notifyQCall(fromCmd, true, new Object[] { uin, RESULT_ONE });
                break;
            case 0x2:
                notifyQCall(fromCmd, true, new Object[] { uin, RESULT_TWO });
                break;
            case 0x03:
                notifyQCall(fromCmd, true, new Object[] { uin, RESULT_THREE });
                break;
            default:
                notifyQCall(fromCmd, true, new Object[] { uin, RESULT_NONE });
                break;
            }
        }
    }

    /**
     * Every failure path sets relayPullCount to 0 and notifies (false, complete=false). That makes
     * notifyQCall clear lastPullTimeMillis, so the next getBlacklistInner call is sent at once.
     */
    public void handleGetBlacklistResponse(ToServiceMsg fromCmd, FromServiceMsg data, Object fromAppData)
    {
        if (!data.isSuccess())
        {
            relayPullCount = 0;
            notifyQCall(fromCmd, false, Boolean.valueOf(false));
        }
        else
        {
            oidb_sso.OIDBSSOPkg pkg = new oidb_sso.OIDBSSOPkg();
            try
            {
                // Parse errors are logged only; pkgResult then stays -1 unless a result field was
                // read, and the failure path below runs.
                pkg = pkg.mergeFrom((byte[]) fromAppData);
            }
            catch (InvalidProtocolBufferMicroException e)
            {
                if (QLog.isColorLevel())
                {
                    QLog.w(TAG, 2, e.getMessage(), e);
                }
            }
            catch (Exception e)
            {
                if (QLog.isColorLevel())
                {
                    QLog.w(TAG, 2, e.getMessage(), e);
                }
            }

            int pkgResult = -1;// 自己定义的错误码

            if ((pkg != null) && (pkg.uint32_result.has()))
            {
                pkgResult = pkg.uint32_result.get();
                if (QLog.isColorLevel())
                {
                    QLog.i(TAG, 2, "handle OidbSvc.0x65b|OIDBSSOPke.result=" + pkgResult);
                }
            }

            if ((pkgResult == 0) && (pkg.bytes_bodybuffer.has()) && (pkg.bytes_bodybuffer.get() != null))
            {
                byte[] data_bytes = pkg.bytes_bodybuffer.get().toByteArray();
                try
                {
                    oidb_0x65b.RspBody body = new oidb_0x65b.RspBody();

                    body.mergeFrom(data_bytes);
                    oidb_0x65b.GetblockListRsp rsp = (oidb_0x65b.GetblockListRsp) body.msg_get_blocklist_rsp.get();
                    
                    // This is the stamp requestBlacklistPage put on the request; if it is missing,
                    // 0 is used as the entries' dateTime.
                    long timeStamp = fromCmd.extraData.getLong("timeStamp", 0l);
                    handleGetBlacklistBody(fromCmd, rsp, timeStamp);
                    return;
                }
                catch (Exception e)
                {
                    if (QLog.isColorLevel())
                    {
                        QLog.w(TAG, 2, e.getMessage(), e);
                    }
                }
            }

            // Reached on a non-zero package result, a missing body, or any exception while
            // decoding or handling the page.
            relayPullCount = 0;
            notifyQCall(fromCmd, false, Boolean.valueOf(false));
        }
    }

    /**
     * Decides between a forced full re-pull and storing the page. After storing, it either
     * finishes, asks for the next page, or gives up at the relay cap. dateTime is the pull's start
     * time and goes onto every stored entry.
     */
    private void handleGetBlacklistBody(ToServiceMsg fromCmd, oidb_0x65b.GetblockListRsp rsp, long dateTime)
    {
        // uint32_over of 1 means the server has no more pages for this pull; any other value means
        // another page should be asked for.
        boolean isSuccess = (rsp.uint32_over.get() == 1);
        boolean isTotal = (rsp.uint32_is_total_data.get() == 1);   
        int blockSeq = rsp.uint32_block_seq.get();
        int nextStartIdx = rsp.uint32_next_start_idx.get();
        long nextFullUpdateTime = rsp.uint32_next_full_update_time.get();
        
        if (QLog.isColorLevel()) 
        {
            QLog.d(TAG, 2, String.format("handleGetBlacklistFriends(complete:%s,isTotal:%s,blockSeq:%d,nextStartIndex:%d,nextFullUpdateTime:%d)",
                    isSuccess, isTotal, blockSeq, nextStartIdx, nextFullUpdateTime));
        }
        
        // 非全量数据且已到全量更新时间，重新拉全量数据
        if (!isTotal && nextFullUpdateTime > AdPrefs.getLastBlacklistTime())
        {
            int seq = 0;
            // This branch sends no notification and leaves relayPullCount unchanged, so
            // lastPullTimeMillis stays set until the re-pull itself finishes or fails. Its pages
            // go out with push_to_app true.
            requestBlacklistPage(null, seq, 0, System.currentTimeMillis(), true);
        }
        else 
        {
            if (isTotal)  // 全量更新
            {
                // Full data: each entry becomes a BlacklistFriend with only the id and the pull's
                // dateTime set. The list is handed over with the over flag and the server sequence
                // for FriendManager to store.
                int size = rsp.rpt_msg_get_total_block_info.size();
                List<BlacklistFriend> blacklistFriends = new ArrayList<BlacklistFriend>(size);
                for(int i = 0; i < size; i++)
                {
                    oidb_0x65b.GetTotalblockInfo info = (oidb_0x65b.GetTotalblockInfo) rsp.rpt_msg_get_total_block_info.get(i);
                    String uin = AccountUtil.uinToString(info.uint64_block_qcall_id.get());
                    BlacklistFriend friend = new BlacklistFriend();
                    friend.qcallUin = uin;
                    friend.dateTime = dateTime;
                    blacklistFriends.add(friend);
                }
                if (QLog.isColorLevel())
                {
                    QLog.d(TAG, 2,
                            String.format("<==Get total Blacklistfriend[%d]:%s", blacklistFriends.size(),
                                    blacklistToString(blacklistFriends)));
                }
                FriendManager friendManager = (FriendManager) QCallDataCenter.getInstance().getManager(0);
                friendManager.addBlacklistFriends(blacklistFriends, dateTime, isSuccess, blockSeq);
            }
            else    // 增量更新
            {
                int size = rsp.rpt_msg_get_inc_block_info.size();
                List<BlacklistFriend> blacklistFriends = new ArrayList<BlacklistFriend>(size);
                // Incremental data is read from the list returned by get() and stamped the same
                // way, then passed with the over flag and sequence to addIncrementalBlacklist
                // instead.
                for(oidb_0x65b.GetIncblockInfo info : (List<oidb_0x65b.GetIncblockInfo>) rsp.rpt_msg_get_inc_block_info.get())
                {
                    String uin = AccountUtil.uinToString(info.uint64_block_qcall_id.get());
                    BlacklistFriend friend = new BlacklistFriend();
                    friend.qcallUin = uin;
                    friend.dateTime = dateTime;
                    blacklistFriends.add(friend);
                }
                if (QLog.isColorLevel())
                {
                    QLog.d(TAG, 2,
                            String.format("<==Get incremental Blacklistfriend[%d]:%s",
                                    blacklistFriends.size(), blacklistToString(blacklistFriends)));
                }
                FriendManager friendManager = (FriendManager) QCallDataCenter.getInstance().getManager(0);
                friendManager.addIncrementalBlacklist(blacklistFriends, isSuccess, blockSeq);
            }

            // The store call above runs before this check, so every page is saved whether or not
            // more pages follow.
            if (isSuccess)
            {
                relayPullCount = 0;
                notifyQCall(fromCmd, true, Boolean.valueOf(true));
            }
            else
            {
                // Counts this unfinished page. The next request reuses the server's blockSeq and
                // nextStartIdx with the original dateTime, and is sent with push_to_app true so
                // its notification is enqueued without a request message.
                relayPullCount++;
                if (QLog.isColorLevel())
                {
                    QLog.i(TAG, 2, "relay pull blacklistFriends,times=" + relayPullCount);
                }
                if (relayPullCount < MAX_RELAY_TIMES)
                {
                    requestBlacklistPage(null, blockSeq, nextStartIdx, dateTime, true);
                    // This reports progress as success with complete set to false. Because neither
                    // flag triggers the reset in notifyQCall, lastPullTimeMillis stays set and
                    // keeps new pulls out until the paging ends.
                    notifyQCall(fromCmd, true, Boolean.valueOf(false));
                }
                else
                {
                    // The cap was reached: the counter is reset and failure is reported, which
                    // clears lastPullTimeMillis. The pages already stored above are kept.
                    relayPullCount = 0;
                    notifyQCall(fromCmd, false, Boolean.valueOf(false));
                }
            }
        }
    }

    /**
     * 发送结果向UI广播。
     * 
     * @param toCmd
     * @param isSuccess
     *            返回状态
     * @param data
     */
    private void notifyQCall(ToServiceMsg toCmd, boolean isSuccess, Object data)
    {
        // Builds the reply message from the request and chooses the notify_* name by the request's
        // command. The type of data must match that command: Object[]{String, Integer} for add and
        // check, a String for delete and a Boolean for the pull, because the casts below assume
        // those types.
        String cmd = toCmd.getServiceCmd();

        if (QLog.isColorLevel())
        {
            QLog.d(TAG, 2, String.format("notifyQCall(cmd=%s,isSuccess=%s,data:%s)", cmd, isSuccess, data));
        }

        FromServiceMsg fromCmd = MsfServiceMsgs.createFromServiceMsg(toCmd);
        if ("QcallOidbSvc.0x659_0".equals(cmd))
        {
            Object[] dataArray = (Object[]) data;
            String qcallUin = (String) dataArray[0];
            int resultCode = (Integer) dataArray[1];
            fromCmd.extraData.putString("attr_qcall_uin", qcallUin);
            fromCmd.extraData.putInt("attr_result_code", resultCode);
            fromCmd.extraData.putBoolean("attr_is_success", isSuccess);
            fromCmd.setServiceCmd("notify_add_black_list");
            // The message itself is marked successful even when isSuccess is false; the real
            // outcome travels in attr_is_success, which handleNotifyAddBlacklist reads.
            fromCmd.setMsgSuccess();
        }
        else if ("QcallOidbSvc.0x65a_0".equals(cmd))
        {
            fromCmd.setServiceCmd("notify_del_black_list");
            fromCmd.extraData.putBoolean("attr_is_success", isSuccess);
            fromCmd.extraData.putString("attr_blacklist_uins", (String) data);
            fromCmd.setMsgSuccess();
        }
        else if ("QcallOidbSvc.0x65c".equals(cmd))
        {
            Object[] dataArray = (Object[]) data;
            String qcallUin = (String) dataArray[0];
            int resultCode = (Integer) dataArray[1];
            fromCmd.setServiceCmd("notify_check_blacklist");
            fromCmd.extraData.putBoolean("attr_is_success", isSuccess);
            fromCmd.extraData.putString("attr_qcall_uin", qcallUin);
            // This key is the literal value of BLACKLIST_TYPE_KEY, which
            // handleNotifyCheckBlacklist reads, so the two must stay equal.
            fromCmd.extraData.putInt("blacklist_type", resultCode);
            fromCmd.setMsgSuccess();
        }
        else if ("QcallOidbSvc.0x65b_0".equals(cmd))
        {
            boolean isComplete = (Boolean) data;
            fromCmd.setServiceCmd("notify_get_blacklist");
            fromCmd.extraData.putBoolean("attr_is_success", isSuccess);
            fromCmd.extraData.putBoolean("attr_is_complete", isComplete);
            // A failed or finished pull releases the throttle in getBlacklistInner. A partial
            // success (complete false) keeps it.
            if (!isSuccess || isComplete)
            {
                lastPullTimeMillis = 0;
            }
        }

        // A request that never set the attribute reads as false, so add, delete and check
        // notifications are always tied to their request. Only pull pages sent with push_to_app
        // true are enqueued without one.
        if ((Boolean)toCmd.getAttribute("push_to_app", false)) 
        {
            enqueueResponseWithFlag(null, fromCmd, true);
        }
        else 
        {
            enqueueResponseWithFlag(toCmd, fromCmd, true);
        }
    }

    /**
     * Reads back the three keys the add branch of notifyQCall wrote. getInt gives 0 and getBoolean
     * gives false if a key is missing.
     */
    public void handleNotifyAddBlacklist(ToServiceMsg fromCmd, FromServiceMsg data)
    {
        boolean isSuccess = data.extraData.getBoolean("attr_is_success");
        String qcallUin = data.extraData.getString("attr_qcall_uin");
        int resultCode = data.extraData.getInt("attr_result_code");
        
        if (QLog.isColorLevel())
        {
            QLog.i(TAG, 2, String.format("handleNotifyAddBlacklist:isSuccess=%s", isSuccess));
        }
        // Listeners get the same [id, code] pair as the add response path: code -1 or a transport
        // code on failure, or the per-entry server result.
        dispatchResult(ACTION_ADD, isSuccess, new Object[]{qcallUin, resultCode});
    }

    /**
     * The delete result carries one id string under attr_blacklist_uins, not a list, and is
     * dispatched unchanged.
     */
    public void handleNotifyDelBlacklist(ToServiceMsg fromCmd, FromServiceMsg data)
    {
        boolean isSuccess = data.extraData.getBoolean("attr_is_success");
        String uins = data.extraData.getString("attr_blacklist_uins");
        
        if (QLog.isColorLevel())
        {
            QLog.i(TAG, 2, String.format("handleNotifyDelFriends:isSuccess=%s", isSuccess));
        }
        
        dispatchResult(ACTION_DEL, isSuccess, uins);
    }

    public void handleNotifyCheckBlacklist(ToServiceMsg fromCmd, FromServiceMsg data)
    {
        boolean isSuccess = data.extraData.getBoolean("attr_is_success");
        String qcallUin = data.extraData.getString("attr_qcall_uin");
        // type is one of RESULT_NONE to RESULT_FAILED as chosen in handleCheckBlacklistBody or the
        // failure paths of handleCheckBlacklistResponse.
        int type = data.extraData.getInt(BlacklistFriendHandler.BLACKLIST_TYPE_KEY);
        if (QLog.isColorLevel())
        {
            QLog.d(TAG, 4, "handlerNotifyCheckBlacklist:isSucess=" + isSuccess + "|uin=" + qcallUin + "|type=" + type);
        }
        dispatchResult(ACTION_CHECK, isSuccess, new Object[] { qcallUin, type });
    }

    /**
     * isOver is false both for an unfinished page (success true) and for a failed pull (success
     * false), so listeners need both flags to tell "more to come" from "gave up".
     */
    public void handleNotifyGetBlacklist(ToServiceMsg fromCmd, FromServiceMsg data)
    {
        boolean isSuccess = data.extraData.getBoolean("attr_is_success");
        boolean isOver = data.extraData.getBoolean("attr_is_complete");

        if (QLog.isColorLevel())
        {
            QLog.i(TAG, 2, String.format("handleNotifyGetBlacklist:isSuccess=%s,isOver=%s", isSuccess, isOver));
        }

        dispatchResult(ACTION_GET, isSuccess, isOver);
    }

    /**
     * Returns null for a null list and "[]" for an empty one. Otherwise it gives one masked-id
     * group per entry joined by "|", for example two entries give
     * "[qcallUin=…,qcallUin=…,type=…|qcallUin=…,qcallUin=…,type=…]". It is called only inside
     * isColorLevel log guards.
     */
    private String blacklistToString(Iterable<BlacklistFriend> blacklistFriends)
    {
        String result = null;
        if (blacklistFriends != null)
        {
            Iterator<BlacklistFriend> iter = blacklistFriends.iterator();
            StringBuffer buffer = new StringBuffer();
            buffer.append("[");
            while (iter.hasNext())
            {
                BlacklistFriend friend = iter.next();
                buffer.append("qcallUin=").append(AccountUtil.maskUin(friend.qcallUin));
                buffer.append(",qcallUin=").append(AccountUtil.maskUin(friend.qcallUin));
                buffer.append(",type=").append(friend.type);
                if (iter.hasNext())
                {
                    buffer.append("|");
                }
            }
            buffer.append("]");
            result = buffer.toString();
        }

        return result;
    }

    /**
     * Overrides the BusinessHandler hook so that CallbackDispatcher is the observer class reported
     * for this handler.
     */
    @Override
    protected Class getObserverClass()
    {
        return CallbackDispatcher.class;
    }

}
