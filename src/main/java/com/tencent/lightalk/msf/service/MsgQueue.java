package com.tencent.lightalk.msf.service;

import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The service core's way out to the client processes: one RequestTask per process name that has
 * connected.
 */
public class MsgQueue {
    private static final String TAG = "MSF.S.MsgQueue";
    /** The process name that addresses every connected process. */
    public static final String ALL_PROCESSES = "*";

    private static final ConcurrentHashMap<String, RequestTask> tasks = new ConcurrentHashMap<String, RequestTask>();

    public static void register(RequestTask task) {
        tasks.put(task.getProcessName(), task);
    }

    public static RequestTask get(String processName) {
        return tasks.get(processName);
    }

    public static void remove(String processName) {
        tasks.remove(processName);
    }

    /**
     * Hands a reply (with its request) or a push (request null) to the process named, or to every
     * process for "*". All processes of the app run as one here, so a message for a process that
     * never connected goes to this process's own client.
     */
    public static void dispatch(String processName, ToServiceMsg request, FromServiceMsg response) {
        if (ALL_PROCESSES.equals(processName)) {
            for (RequestTask task : tasks.values()) {
                task.post(request, response);
            }
            return;
        }
        RequestTask task = processName == null ? null : tasks.get(processName);
        if (task == null) {
            task = tasks.get(MsfSdkUtils.getProcessName(BaseApplication.getContext()));
        }
        if (task == null) {
            QLog.w(TAG, 2, "no client for " + processName + ", dropped " + response.getServiceCmd());
            return;
        }
        task.post(request, response);
    }
}
