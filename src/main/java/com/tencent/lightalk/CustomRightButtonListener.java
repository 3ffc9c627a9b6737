package com.tencent.lightalk;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.lightalk.web.WebActivity;

/**
 * Right button of a notice with custom buttons: opens the notice's URL, if it has one, in the web
 * screen, then closes the notice.
 */
class CustomRightButtonListener implements DialogInterface.OnClickListener {
    final NotificationActivity activity;
    final String url;

    CustomRightButtonListener(NotificationActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("url", url);
            activity.startActivity(intent);
        }
        activity.finish();
    }
}
