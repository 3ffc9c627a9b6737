package unnamed;

import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.lightalk.msf.service.MsgQueue;
import com.tencent.qphone.base.remote.FromServiceMsg;

/**
 * The service process's notices to every client process, such as notify_application_init once
 * the service process has started.
 */
public class NotifyManager {
    public void notify(String uin, String cmd) {
        FromServiceMsg msg = new FromServiceMsg(uin, cmd);
        msg.setMsgSuccess();
        MsfSdkUtils.addFromMsgProcessName(MsgQueue.ALL_PROCESSES, msg);
        MsgQueue.dispatch(MsgQueue.ALL_PROCESSES, null, msg);
    }
}
