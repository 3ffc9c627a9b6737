/*
 * Signs an account out by starting the notification screen with an account-kicked action, passing
 * the title and message to show and whether the kick was for security.
 */
package com.tencent.lightalk.msf.service;

import android.content.Intent;

import com.tencent.lightalk.service.login.AccountConstants;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

/**
 * Ends a session the server no longer accepts: the notification screen tells the user and signs
 * the account out.
 */
public class KickOutHelper {
    private static final String TAG = "MSF.S.KickOutHelper";

    public static void kickOut(String uin, String title, String msg, boolean securityKick) {
        QLog.w(TAG, 1, "kick out " + uin + " security=" + securityKick);
        Intent intent = new Intent("qcall.intent.action.ACCOUNT_KICKED");
        intent.setClassName(BaseApplication.getContext(), "com.tencent.lightalk.NotificationActivity");
        // Starting an activity from a context that is not an activity throws without this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", title);
        intent.putExtra("msg", msg);
        // securityKick picks the logout reason the screen receives: secKicked when true, kicked
        // otherwise.
        intent.putExtra("reason", securityKick ? AccountConstants.LogoutReason.secKicked
                : AccountConstants.LogoutReason.kicked);
        BaseApplication.getContext().startActivity(intent);
    }
}
