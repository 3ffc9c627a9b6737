/*
 * Dialog button listener that stores true for the security_scan_key setting under the
 * qqsetting_security_scan_key key through SettingHelper. It passes the application and a null
 * second argument, then finishes NotificationActivity.
 */
package com.tencent.lightalk;

import android.content.DialogInterface;

import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.msf.sdk.SettingHelper;

class SecurityScanClickListener implements DialogInterface.OnClickListener {

    final NotificationActivity activity;

    SecurityScanClickListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BaseApplicationImp application = (BaseApplicationImp) QCallApplication.getInstance();
        SettingHelper.setBoolean(application, null, "security_scan_key", "qqsetting_security_scan_key", true);
        activity.finish();
    }
}
