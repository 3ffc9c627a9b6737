/*
 * Handler that kills the current process when it receives MSG_SELF_DESTROY; other message codes
 * are ignored. WebUtils creates it only in the ":web" process.
 */
package com.tencent.lightalk.web;

import android.os.Handler;
import android.os.Message;
import android.os.Process;

import com.tencent.qphone.base.util.QLog;

final class SelfDestroyHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case WebUtils.MSG_SELF_DESTROY:
                if (QLog.isColorLevel()) {
                    QLog.d("WEB", 2, "self-destroy BOOM!!!!");
                }
                Process.killProcess(Process.myPid());
                break;
        }
    }
}
