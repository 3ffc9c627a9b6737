/*
 * Dialog button handler that opens RunTimeBindQQActivity from NotificationActivity with
 * key_back_to_main set to true, then applies ActivityAnimUtil's transition. The clicked dialog and
 * button index are ignored.
 */
package com.tencent.lightalk;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.lightalk.account.qq.RunTimeBindQQActivity;
import com.tencent.mobileqq.utils.ActivityAnimUtil;

class BindQQListener implements DialogInterface.OnClickListener {
    final NotificationActivity activity;

    BindQQListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int res) {
        Intent bindQQ = new Intent(activity, RunTimeBindQQActivity.class);
        bindQQ.putExtra("key_back_to_main", true);
        // NEW_TASK lets the bind screen start in a task matching its own affinity.
        bindQQ.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(bindQQ);
        ActivityAnimUtil.applyTransition(activity, false, true);

    }

}
