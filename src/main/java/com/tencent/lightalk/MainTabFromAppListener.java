/*
 * Dialog button handler that returns to MainActivity with currentTab 2 inside the k_main_args
 * bundle. The intent is built from the application context but started from the activity.
 */
package com.tencent.lightalk;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class MainTabFromAppListener implements DialogInterface.OnClickListener {
    final NotificationActivity activity;

    MainTabFromAppListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int res) {
        Intent mainTab = new Intent(activity.getApplicationContext(), MainActivity.class);
        Bundle params = new Bundle();
        params.putInt("currentTab", 2);
        mainTab.putExtra("k_main_args", params);
        // CLEAR_TOP with SINGLE_TOP closes activities above an existing MainActivity and delivers
        // this intent to that instance instead of creating a new one.
        mainTab.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(mainTab);
    }

}
