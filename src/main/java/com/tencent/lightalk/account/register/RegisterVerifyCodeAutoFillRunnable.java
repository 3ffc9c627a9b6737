/*
 * Reads the SMS verification code for the given phone number and area code through
 * AccountNameUtils and puts it in the verify screen's code field. It writes only a non-empty code
 * that differs, ignoring case, from the current text, and it skips the write when codeEdit is
 * null. Each write reports event 0X800426D.
 */
package com.tencent.lightalk.account.register;

import com.tencent.lightalk.account.AccountNameUtils;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.AppUtil2;

/**
 * 自动填写短信验证码的Runnable
 */
class RegisterVerifyCodeAutoFillRunnable implements Runnable {

    final RegisterVerifyCodeActivity activity;
    final String phoneNumber;
    final String areaCode;

    RegisterVerifyCodeAutoFillRunnable(RegisterVerifyCodeActivity activity, String phoneNumber,
            String areaCode) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
        this.areaCode = areaCode;
    }

    @Override
    public void run() {
        String code = AccountNameUtils.readVerifyCode(this.phoneNumber, this.areaCode);
        // Skipping text that already matches means that running this again neither resets the
        // field nor reports the event a second time.
        if ((code != null) && (code.length() > 0) &&
                (this.activity.codeEdit != null)
                && (!code.equalsIgnoreCase(
                this.activity.codeEdit.getText().toString()))) {
            this.activity.codeEdit.setText(code);
            StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",
                    "0X800426D", "0X800426D", 0, 0, "", "", AppUtil2.getReportInfo(), "");
        }
    }
}
