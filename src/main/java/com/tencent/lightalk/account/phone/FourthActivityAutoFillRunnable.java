/*
 * Runnable that looks up a received verification code for one country code and phone number, and
 * writes it into the fourth step's code field.
 */
package com.tencent.lightalk.account.phone;

import com.tencent.lightalk.account.AccountNameUtils;

class FourthActivityAutoFillRunnable implements Runnable {
    final String countryCode;
    final String phoneNumber;
    final MeDetailPhoneFourthActivity activity;
    FourthActivityAutoFillRunnable(MeDetailPhoneFourthActivity act, String countryC, String phoneNum) {
        activity = act;
        countryCode = countryC;
        phoneNumber = phoneNum;
    }
    
    @Override
    public void run() {
        // The number pair is fixed at construction, so later edits on the activity do not change
        // which code is looked up.
        String smsCode = AccountNameUtils.readVerifyCode(countryCode, phoneNumber);
        if (null != smsCode && smsCode.length() > 0 && null != activity.codeEdit) {
            // The field is written only when the text differs, ignoring case, which keeps the
            // EditText's text watchers from firing again for the same value.
            if (!smsCode.equalsIgnoreCase(activity.codeEdit.getText().toString())) {
                activity.codeEdit.setText(smsCode);
            }
        }
    }
}
