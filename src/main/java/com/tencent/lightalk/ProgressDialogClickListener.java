/*
 * On click, shows a progress dialog with the spinner drawable and the error_sending text. When
 * that dialog is dismissed, ProgressDismissListener calls exitApp on the NotificationActivity.
 */
package com.tencent.lightalk;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.mobileqq.utils.DialogUtil;

class ProgressDialogClickListener implements View.OnClickListener {

    final NotificationActivity activity;

    ProgressDialogClickListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Drawable drawable = activity.getResources().getDrawable(R.drawable.sc_publish_spinner_temp);
        DialogUtil.showProgressDialog(activity, drawable, R.string.error_sending).setOnDismissListener(new ProgressDismissListener(this));
    }
}
