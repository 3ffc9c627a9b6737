/*
 * Fills the verify-code box of the login verify-code screen with a code read for one country code
 * and phone number, then reports a statistics event. The activity, country code and number are
 * fixed at construction; run reads activity.codeEdit every time it executes.
 */
package com.tencent.lightalk.account.login;

import com.tencent.lightalk.account.AccountNameUtils;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.AppUtil2;

class AutoFillCodeTask implements Runnable {

    /**
     * 所属的 Activity 实例.
     */
    final LoginVerifyCodeActivity activity;

    /**
     * 国家代码.
     */
    final String countryCode;

    /**
     * 电话号码.
     */
    final String phoneNum;

    /**
     * 构造方法.
     *
     * @param activity    所属的 Activity 实例
     * @param countryCode 国家代码
     * @param phoneNum    电话号码
     */
    AutoFillCodeTask(LoginVerifyCodeActivity activity, String countryCode, String phoneNum) {
        this.activity = activity;
        this.countryCode = countryCode;
        this.phoneNum = phoneNum;
    }

    @Override
    public void run() {
        // readVerifyCode may give null or an empty string; both cases leave the box untouched and
        // report nothing.
        String code = AccountNameUtils.readVerifyCode(countryCode, phoneNum);
        if (code != null
                && code.length() > 0
                && (activity.codeEdit != null)
                && (!code.equalsIgnoreCase(activity.codeEdit.getText().toString()))) {
            activity.codeEdit.setText(code);
            String fromAction = AppUtil2.getReportInfo();
            StatisticsReporter.report(QCallApplication.getInstance(),
                    "Q_CliOper",
                    "",
                    "",
                    "0X800426D", "0X800426D", 0, 0, "", "", fromAction, "");
        }
    }

} // end class AutoFillCodeTask
