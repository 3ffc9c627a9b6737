/*
 * Handler bound to a phone-binding activity. MSG_ERROR closes the wait dialog and shows a toast,
 * and every other message code is ignored.
 */
package com.tencent.lightalk.account.phone;

import android.os.Handler;
import android.os.Message;

import com.tencent.lightalk.R;

class PhoneBaseHandler extends Handler {
    final PhoneBindBaseActivity activity;
    PhoneBaseHandler(PhoneBindBaseActivity act) {
        activity = act;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case PhoneBindBaseActivity.MSG_ERROR:
                activity.dismissWaitDialog();
                // With no object attached, the generic unknown-error string is used, so the error
                // toast is never skipped for a null payload.
                String content = msg.obj == null ? null : msg.obj.toString();
                if (null == content) {
                    content = activity.getString(R.string.unknown_error);
                }
                activity.showToast(content, 1);
                break;
            default:
                break;
        }
    }
}
