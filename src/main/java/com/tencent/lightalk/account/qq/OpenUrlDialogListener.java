/*
 * Closes the activity's dialog and opens the stored url with an ACTION_VIEW intent, so the system
 * chooses the app. If nothing installed can handle the url, startActivity throws
 * ActivityNotFoundException.
 */
package com.tencent.lightalk.account.qq;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenUrlDialogListener implements DialogInterface.OnClickListener {
    final RunTimeBindQQActivity activity;
    final String url;

    OpenUrlDialogListener(RunTimeBindQQActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.dismissDialog();
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }
}
