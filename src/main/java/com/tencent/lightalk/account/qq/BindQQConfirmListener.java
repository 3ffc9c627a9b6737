/*
 * Runs when the user confirms a bind: it dismisses the dialog, asks the handler with id 10 to bind
 * the stored QQ uin to the current account using the stored login data, and then reports a
 * statistics event.
 */
package com.tencent.lightalk.account.qq;

import android.content.DialogInterface;

import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.service.login.QQStaffHandler;
import com.tencent.lightalk.statistics.StatisticsReporter;

class BindQQConfirmListener implements DialogInterface.OnClickListener {
    final RunTimeBindQQActivity activity;
    final long uin;
    final byte[] loginData;

    BindQQConfirmListener(RunTimeBindQQActivity activity, long uin, byte[] loginData) {
        this.activity = activity;
        this.uin = uin;
        this.loginData = loginData;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        QQStaffHandler qqStaffHandler =
                (QQStaffHandler)BaseApplicationImp.getInstance().getAppController().getHandler(10);
        // This is the same call as the sign-in success path in BindQQAuthCallback, except that the
        // last argument is 2 rather than 1.
        qqStaffHandler.bindQQByQcallId(BaseApplicationImp.getInstance().getAccountUin(), uin,
                8, loginData, 2);
        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X80044CF",
                "0X80044CF", 0, 0, "", "", "", "");
    }
}
