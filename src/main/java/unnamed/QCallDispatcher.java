/*
 * Routes replies and pushes from the MSF layer to the app's decoders and business handlers. Raw
 * messages enter through dispatchMsg or handleResp and go to respHandleUtil, which is built over
 * nine forwarder objects. Each forwarder calls receiveFromMsf, which logs the cost, adds timing
 * stamps, builds a request for pushes and drops messages meant for other accounts before calling
 * handleResult. handleResult chooses protobuf or Jce decoding, notifies ResponseMonitor, then
 * passes the decoded data to every business handler that BusinessCmdMap lists for the command.
 */
package unnamed;

import android.widget.Toast;

import com.tencent.lightalk.app.BusinessCmdMap;
import com.tencent.lightalk.app.BusinessHandler;
import com.tencent.lightalk.app.JceServiceHandler;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.ResponseMonitor;
import com.tencent.lightalk.msf.sdk.MsfRespHandleUtil;
import com.tencent.lightalk.msf.sdk.handler.IAuthHandler;
import com.tencent.lightalk.msf.sdk.handler.IMsfHandler;
import com.tencent.lightalk.msf.sdk.handler.IMsfMsgHandler;
import com.tencent.lightalk.msf.sdk.handler.INotifyHandler;
import com.tencent.lightalk.msf.sdk.handler.IPushHandler;
import com.tencent.lightalk.msf.sdk.handler.IQCallAuthHandler;
import com.tencent.lightalk.msf.sdk.handler.IQCallRegisterHandler;
import com.tencent.lightalk.msf.sdk.handler.IRegisterUinHandler;
import com.tencent.lightalk.msf.sdk.handler.IServerInfoHandler;
import com.tencent.lightalk.msf.sdk.handler.IServerMsgPushHandler;
import com.tencent.lightalk.msf.service.MsfServiceMsgs;
import com.tencent.lightalk.utils.ByteUtils;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.IBaseActionListener;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.DecimalFormat;
import java.util.concurrent.ConcurrentHashMap;

public class QCallDispatcher {
    protected static final String TAG = "QCallDispatcher";

    public static final String UIN_NOT_MATCH = "uinNotMatch";

    /**
     * Extra key from which handleResult reads the send time used to compute the elapsed seconds it
     * logs.
     */
    private static final String SEND_TIME_KEY = "sendtimekey";
    /**
     * Maps a command prefix such as VideoSvc to its Jce handler; initHandlers creates it on the
     * first findHandler call, so it is null until then.
     */
    private ConcurrentHashMap serviceHandlerMap;
    private DecimalFormat costFormat = new DecimalFormat("0.00");
    /**
     * Volatile, so a thread that sees true in findHandler's double-checked init also sees the map
     * assigned before the flag was set.
     */
    private volatile boolean initialized = false;

    private IMsfMsgHandler msgHandler = new MsfMsgForwarder(this);
    private IPushHandler pushHandler = new PushForwarder(this);
    INotifyHandler notifyHandler = new NotifyForwarder(this);
    private IRegisterUinHandler registerUinHandler = new RegisterUinForwarder(this);
    private IAuthHandler authHandler = new AuthForwarder(this);
    private IServerInfoHandler serverInfoHandler = new ServerInfoForwarder(this);
    private IServerMsgPushHandler serverMsgPushHandler = new ServerMsgPushForwarder(this);
    private IQCallRegisterHandler qCallRegisterHandler = new QCallRegisterForwarder(this);
    private IQCallAuthHandler qCallAuthHandler = new QCallAuthForwarder(this);

    QCallApplication app = QCallApplication.getInstance();

    /**
     * All nine forwarders are handed to the response helper, and each of them routes back into
     * receiveFromMsf.
     */
    private final MsfRespHandleUtil respHandleUtil = new MsfRespHandleUtil(new IMsfHandler[] { msgHandler, pushHandler,
            notifyHandler, authHandler, registerUinHandler, serverMsgPushHandler, serverInfoHandler,
            qCallRegisterHandler, qCallAuthHandler });

    /**
     * A response that comes with a request is a reply: its app sequence is copied from the request
     * before the hand-off. A response without a request is handled as a push.
     */
    public void dispatchMsg(ToServiceMsg request, FromServiceMsg response) {
        if (request != null) { //有对应的request
            response.setAppSeq(request.getAppSeq());
            respHandleUtil.handleRespMsg(request, response);
            return;
        }

        if (response != null) {
            // On a push for the current account while the app's uin is null or empty, the uin is
            // filled from the response's sid attribute; response.getUin() must not be null here.
            if (app != null && response.getUin().equals(app.getAccountId())
                    && (app.getUin() == null || "".equals(app.getUin()))) {
                String sid = (String) response.getAttribute("__attribute_tag_sid");
                app.setUin(sid);
                QLog.i(TAG, 2, "push sid=" + sid);
            }

            // A push that the helper does not handle is logged and dropped.
            if (!respHandleUtil.handlePushMsg(response)) {
                QLog.w(TAG, 2, "[MSF Receive] No handler for " + response.getServiceCmd());
            }
        }
    }

    /**
     * Special path for VideoSvc.Send, matched ignoring case: the Jce handler decodes the response
     * and the result goes straight to the video business handler.
     */
    public boolean handleVideoSend(ToServiceMsg request, FromServiceMsg response) {
        if (response != null && "VideoSvc.Send".equalsIgnoreCase(response.getServiceCmd())) {
            JceServiceHandler handler = findHandler("VideoSvc.Send");
            if (handler != null) {
                Object object = handler.parseResponse(request, response);
                BusinessHandler businessHandler = app.getAppController().getVideoHandler();

                if (businessHandler != null && object != null) {
                    businessHandler.onResponse(request, response, object);
                }
            }
            // True means the command was recognised, whether or not a handler ran or decoding
            // returned anything.
            return true;
        }
        return false;
    }

    /**
     * Copies the six timing stamps of a round trip onto the response extras: the app's send time,
     * the MSF stamps on the request and the response, and the local receive time. Stamps that are
     * missing are stored as 0, and nothing is copied when either message is null.
     */
    private void addTimestamps(ToServiceMsg request, FromServiceMsg response) {
        if (request == null || response == null) {
            return;
        }
        long timestamp_app2msf_atAppSite = request.extraData.getLong("sendTime", 0);
        long timestamp_app2msf_atMsfSite = (Long) request.getAttribute("__timestamp_app2msf", (long) 0);
        long timestamp_msf2net_atMsfSite = (Long) request.getAttribute("__timestamp_msf2net", (long) 0);
        long timestamp_net2msf_atMsfSite = (Long) response.getAttribute("__timestamp_net2msf", (long) 0);
        long timestamp_msf2app_atMsfSite = (Long) response.getAttribute("__timestamp_msf2app", (long) 0);
        long timestamp_msf2app_atAppSite = System.currentTimeMillis();

        response.extraData.putLong("timestamp_app2msf_atAppSite", timestamp_app2msf_atAppSite);
        response.extraData.putLong("timestamp_app2msf_atMsfSite", timestamp_app2msf_atMsfSite);
        response.extraData.putLong("timestamp_msf2net_atMsfSite", timestamp_msf2net_atMsfSite);
        response.extraData.putLong("timestamp_net2msf_atMsfSite", timestamp_net2msf_atMsfSite);
        response.extraData.putLong("timestamp_msf2app_atMsfSite", timestamp_msf2app_atMsfSite);
        response.extraData.putLong("timestamp_msf2app_atAppSite", timestamp_msf2app_atAppSite);
    }

    /**
     * Common entry point for all forwarders. For a reply, the time since the request's sendTime
     * extra is logged on a success or failure line, then the timestamps are added. Example:
     * sendTime 1000 and now 1250 logs cost=250ms.
     */
    final void receiveFromMsf(ToServiceMsg request, FromServiceMsg response) {
        if (request != null) {
            long sendCmdTime = request.extraData.getLong("sendTime");
            long costTime = System.currentTimeMillis() - sendCmdTime;
            if (response.isSuccess()) {
                QLog.d(TAG, 2, "[MSF Receive]" + response.getServiceCmd() + " appSeq:" + request.getAppSeq()
                        + ",cost=" + costTime + "ms.");
            } else {
                QLog.w(TAG, 2, "[MSF Receive]" + response.getServiceCmd() + " appSeq:" + request.getAppSeq()
                        + ",code=" + response.getResultCode() + ",cost=" + costTime + "ms.");
            }
            addTimestamps(request, response);
        } else {
            // Pushes get a placeholder request that carries the response uin and command, so
            // handleResult always receives a request.
            request = new ToServiceMsg("", response.getUin(), response.getServiceCmd());
            QLog.d(TAG, 2, "[MSF Push]" + response.getServiceCmd() + ",ssoseq=" + response.getRequestSsoSeq());
        }

        String currentAccountUin = app.getAccountId();
        boolean isSysMsg = false;
        // The uin string 0 marks a system message: it is rewritten to the current account and
        // always passes the filter below.
        if ("0".equals(response.getUin())) {
            response.setUin(currentAccountUin);
            isSysMsg = true;
        }

        String uin = response.getUin();
        // requests marked with UIN_NOT_MATCH are handled even when the uin differs
        if (isSysMsg || uin.equals(currentAccountUin)
                || (request != null && request.getAttributes().containsKey(UIN_NOT_MATCH))) {
            // The success flag comes from the response and no exception is passed, so on failure
            // handleResult logs the result code rather than a stack trace.
            handleResult(response.isSuccess(), request, response, null);
        } else if (QLog.isColorLevel()) {
            QLog.d(TAG,
                    2,
                    "receiveMessageFromMSF ignore uin " + uin + " urrentAccountUin " + currentAccountUin + " response "
                            + response.toString());
        }
    }

    /**
     * Does nothing when the request is null. Otherwise it logs, decodes, reports to
     * ResponseMonitor and then calls each business handler mapped to the command, in that order.
     */
    public void handleResult(boolean isSuccess, ToServiceMsg request, FromServiceMsg response, Exception exception) {
        if (request != null) {
            long cost = System.currentTimeMillis() - request.extraData.getLong(SEND_TIME_KEY);
            // Example: 1534 ms becomes 1.534 s and costFormat logs it as 1.53.
            float costSec = cost / 1000.0F;

            if (isSuccess) {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "[RES]" + "cmd=" + response.getServiceCmd() + " app seq:"
                            + response.getAppSeq() + " during " + costFormat.format(costSec) + "sec.");
                }
            } else {
                // Result code 2008 shows a short toast and returns early, which skips decoding,
                // ResponseMonitor and the business handlers.
                if (response.getResultCode() == 2008) {
                    Toast.makeText(app, "\u4e0d\u5728\u7070\u5ea6\u540d\u5355", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }

                // When an exception is given, its stack trace is captured as text and logged in
                // place of the result code.
                if (exception != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    exception.printStackTrace(new PrintStream(out));
                    String errorStack = new String(out.toByteArray());
                    if (QLog.isColorLevel()) {
                        QLog.d(TAG, 2, "[NOT SEND]" + "cmd=" + response.getServiceCmd() + ", " + errorStack);
                    }
                } else {
                    if (QLog.isColorLevel()) {
                        QLog.w(TAG, 2, "[RES]cmd=" + response.getServiceCmd() + ",CODE="
                                + response.getResultCode() + " during " + costFormat.format(costSec) + "sec.");
                    }

                    if (response.getResultCode() == 1002
                            || response.getResultCode() == 1013) {
                        if ("ProfileService.CheckUpdateReq".equals(response.getServiceCmd())) {
                        }
                    }
                }
            }

            // The protobuf path is chosen by the request's req_pb_protocol_flag extra or, if that
            // is not set, by the fixed command list in isPbCmd.
            boolean bPbResp = request.extraData.getBoolean("req_pb_protocol_flag", false);
            QLog.d(TAG, 4, "bPbResp:" + bPbResp);
            if (!bPbResp) {
                bPbResp = isPbCmd(response.getServiceCmd());
            }

            Object data = null;
            // A listener stored as a request attribute is copied into the request's actionListener
            // field before any handler sees the request.
            IBaseActionListener l = (IBaseActionListener) request.getAttribute("listener");
            if (l != null) {
                request.actionListener = l;
            }

            // Protobuf commands never use a Jce handler, so no lookup is done for them.
            JceServiceHandler handler = bPbResp ? null : findHandler(response.getServiceCmd());
            // Decoding happens only on success, and only when MsfServiceMsgs does not ask to skip
            // it; otherwise data stays null for the business handlers.
            if (isSuccess && !MsfServiceMsgs.shouldSkipDecode(response)) {
                if (bPbResp) {
                    if (QLog.isColorLevel()) {
                        QLog.d(TAG, 2, "PB cmd: recv cmd: " + response.getServiceCmd());
                    }
                    // The first four bytes are removed, and the trimmed buffer is both written
                    // back and used as data. Example: a 10-byte buffer becomes its bytes 4 to 9.
                    // The buffer needs at least four bytes, or the new array's size is negative.
                    if (response.getWupBuffer() != null) {
                        //去除前4个字节
                        byte[] temp = new byte[response.getWupBuffer().length - 4];
                        ByteUtils.copyData(temp, 0, response.getWupBuffer(), 4, temp.length);
                        response.putWupBuffer(temp);
                        data = response.getWupBuffer();
                    }
                } else if (handler != null) {
                    // onReceive runs before parseResponse; an exception from either is logged,
                    // data stays null, and processing continues.
                    try {
                        handler.onReceive(request, response);
                        data = handler.parseResponse(request, response);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (QLog.isColorLevel()) {
                            QLog.d(TAG, 2, handler.getClass().getSimpleName() + " decode error," + e.toString());
                        }
                    }
                }
            }

            ResponseMonitor.getInstance().onResponse(response, app);

            // BusinessCmdMap lists the business ids for a command. Each mapped handler receives
            // the same data, and a failure in one is logged without stopping the rest.
            int[] businessIds = BusinessCmdMap.getMap().get(response.getServiceCmd());
            if (businessIds != null && businessIds.length > 0) {
                for (int businessId : businessIds) {
                    BusinessHandler businessHandler = app.getAppController().getHandler(businessId);
                    if (businessHandler != null) {
                        try {
                            businessHandler.onResponse(request, response, data);
                        } catch (Exception e) {
                            e.printStackTrace();
                            QLog.w(TAG, 2, businessHandler.getClass().getSimpleName() + " onReceive error,", e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates the empty map first and sets the flag after it, which findHandler's unlocked check
     * relies on.
     */
    private void initHandlers() {
        serviceHandlerMap = new ConcurrentHashMap();
        initialized = true;
    }

    /**
     * Maps every command string the handler reports to that handler, and a later registration
     * replaces an earlier one for the same key. For a null or empty list it registers nothing and
     * returns false.
     */
    private boolean registerHandler(JceServiceHandler handler) {
        String[] commands = handler.getCommands();
        if (commands != null && commands.length != 0) {
            for (int i = 0; i < commands.length; i++) {
                serviceHandlerMap.put(commands[i], handler);
            }
            return true;
        }
        return false;
    }

    /**
     * Creates the map once under the instance lock, then looks up the text before the first dot.
     * Example: VideoSvc.Send gives VideoSvc. A command with no dot, or with its dot at position 0
     * or 1, returns null, and cmd must not be null.
     */
    public JceServiceHandler findHandler(String cmd) {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    initHandlers();
                }
            }
        }

        // 以cmd的开头作为各业务的Handler的标识
        int index = cmd.indexOf('.');
        if (index <= 1) {
            return null;
        } else {
            String serviceType = cmd.substring(0, index);
            return (JceServiceHandler) serviceHandlerMap.get(serviceType);
        }
    }

    /**
     * Matches ignoring case against four fixed command names; any other command, including null,
     * gives false.
     */
    public static boolean isPbCmd(String cmd) {
        if ("OnlinePush.PbPushGroupMsg".equalsIgnoreCase(cmd) || "OnlinePush.PbPushDisMsg".equalsIgnoreCase(cmd)
                || "OnlinePush.PbC2CMsgSync".equalsIgnoreCase(cmd)
                || "NearFieldTranFileSvr.NotifyList".equalsIgnoreCase(cmd))
            return true;
        return false;
    }

    /**
     * Does the same as dispatchMsg's reply branch but has no null check, so the request must be
     * non-null.
     */
    public void handleResp(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg) {
        fromServiceMsg.setAppSeq(toServiceMsg.getAppSeq());
        respHandleUtil.handleRespMsg(toServiceMsg, fromServiceMsg);
    }

}
