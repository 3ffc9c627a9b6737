/*
 * Moves the recent-call lists between the service process and the main process over the message
 * channel. On the service side, pushRecentCallSync packs the full list and manager 10001's list
 * into a getRecentCallList reply. On the client, onResponse routes that command to
 * handleRecentCallsResponse, which stores whichever lists are present in service 3 and then
 * notifies observers. requestRecentCallSync and requestInsertSecretChat send messages the other
 * way. The extras keys below must match on both sides.
 */
package unnamed;

import android.os.Parcelable;

import com.tencent.lightalk.app.BusinessHandler;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.lightalk.msf.sdk.QCallCommand;
import com.tencent.lightalk.msf.service.MsgQueue;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the client's copy of the recent calls (CallRecordManager, manager 3) in step with the
 * service's list (RecentContactManager, manager 0) and its random-chat contacts (manager 23). The
 * service pushes both lists as a getRecentCallList reply; the client asks for one with
 * requestRecentCallSync.
 */
public class RecentCallHandler extends BusinessHandler {
    public static final String CMD_GET_RECENT_CALL_LIST = "getRecentCallList";
    /**
     * Extras keys of the reply: the first holds a RecentCall array, the second an ArrayList of
     * RecentCall. The push writes them and the handler reads them back by these exact names.
     */
    public static final String ATTR_RESP_ALL_RECENT_CALLS = "attr_resp_all_recent_calls";
    public static final String ATTR_RESP_RC_RECENT_CALLS = "attribute_resp_rc_recent_calls";
    /**
     * Carries the int handed to observers as the result data; the push always writes 1, and the
     * handler reads 0 when the key is absent.
     */
    public static final String DEL_RESULT_KEY = "del.result";
    public static final String KEY_SECRET_UIN = "secret.uin";
    public static final String KEY_SECRET_NAME = "secret.name";
    public static final String KEY_SECRET_SUB_CMD = "secret.subCmd";
    private static final String TAG = "RecentCallHandler";

    public RecentCallHandler(QCallApplication app) {
        super(app);
    }

    @Override
    public void onResponse(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg, Object object) {
        String cmd = fromServiceMsg.getServiceCmd();
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "RecentCallHandler onReceive, cmd = " + cmd);
        }
        // Only the recent-call command is handled; any other reply reaching this handler is only
        // logged.
        if (CMD_GET_RECENT_CALL_LIST.equals(cmd)) {
            handleRecentCallsResponse(fromServiceMsg);
        }
    }

    private void handleRecentCallsResponse(FromServiceMsg fromServiceMsg) {
        int result = fromServiceMsg.extraData.getInt(DEL_RESULT_KEY, 0);
        Parcelable[] parcelables = fromServiceMsg.extraData.getParcelableArray(ATTR_RESP_ALL_RECENT_CALLS);
        if (parcelables != null) {
            // The array keeps the reply's length; an entry that is not a RecentCall stays null in
            // its slot rather than shifting the rest.
            RecentCall[] calls = new RecentCall[parcelables.length];
            for (int i = 0; i < parcelables.length; i++) {
                if (parcelables[i] instanceof RecentCall) {
                    calls[i] = (RecentCall) parcelables[i];
                }
            }
            ((CallRecordManager)app.getAppController().getService(3)).setRecentCalls(calls);
        }
        List<RecentCall> randomChatCalls = fromServiceMsg.extraData.getParcelableArrayList(ATTR_RESP_RC_RECENT_CALLS);
        // Each list is optional and stored only when present, so a reply with neither still
        // notifies observers.
        if (randomChatCalls != null) {
            ((CallRecordManager)app.getAppController().getService(3)).setAlternateRecentCalls(randomChatCalls);
        }
        // Success is always reported as true; RecentCallCommandObserver reacts to this command by
        // calling onRecentCallListChanged.
        dispatchResult(QCallCommand.getRecentCallList.ordinal(), true, result);
    }

    @Override
    protected Class getObserverClass() {
        return RecentCallCommandObserver.class;
    }

    /**
     * Service side: sends the service's recent-call list to the main process as a
     * getRecentCallList reply.
     */
    public void pushRecentCallSync() {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "pushRecentCallSync");
        }
        FromServiceMsg fromServiceMsg = new FromServiceMsg(app.getAccountId(), CMD_GET_RECENT_CALL_LIST);
        fromServiceMsg.setQCallCommand(QCallCommand.getRecentCallList);
        // The full list is turned into a RecentCall array because the reply stores it with
        // putParcelableArray.
        List recentCalls = RecentCallHelper.getRecentCalls();
        fromServiceMsg.extraData.putParcelableArray(ATTR_RESP_ALL_RECENT_CALLS,
                (RecentCall[]) recentCalls.toArray(new RecentCall[recentCalls.size()]));
        fromServiceMsg.extraData.putParcelableArrayList(ATTR_RESP_RC_RECENT_CALLS,
                (ArrayList) RecentCallHelper.getRecentCallManager(10001).getRecentCallsCopy());
        fromServiceMsg.extraData.putInt(DEL_RESULT_KEY, 1);
        // It is marked successful and carries the same command and keys that
        // handleRecentCallsResponse reads.
        fromServiceMsg.setMsgSuccess();
        MsgQueue.dispatch("com.tencent.lightalk", null, fromServiceMsg);
    }

    /** Client side: asks the service for its recent-call list. */
    public void requestRecentCallSync() {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "requestRecentCallSync");
        }
        // The request carries only the command and the process name, with no extras.
        ToServiceMsg toServiceMsg = createMsg(CMD_GET_RECENT_CALL_LIST);
        toServiceMsg.setQCallCommand(QCallCommand.getRecentCallList);
        MsfSdkUtils.addToMsgProcessName("com.tencent.lightalk", toServiceMsg);
        sendMsg(toServiceMsg);
    }

    /**
     * Asks the service to put the secret-chat tip subCmd into the conversation with uin.
     */
    public void requestInsertSecretChat(String uin, String displayName, int subCmd) {
        ToServiceMsg toServiceMsg = createMsg("insertMessageToService");
        toServiceMsg.setQCallCommand(QCallCommand.insertMessageToService);
        MsfSdkUtils.addToMsgProcessName("com.tencent.lightalk", toServiceMsg);
        // The uin, name and subCmd travel under the secret keys declared above, and the receiving
        // side must read them by the same names.
        toServiceMsg.extraData.putString(KEY_SECRET_UIN, uin);
        toServiceMsg.extraData.putString(KEY_SECRET_NAME, displayName);
        toServiceMsg.extraData.putInt(KEY_SECRET_SUB_CMD, subCmd);
        sendMsg(toServiceMsg);
    }
}
