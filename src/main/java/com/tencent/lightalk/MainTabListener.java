package com.tencent.lightalk;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

/**
 * Dialog button handler that returns to MainActivity with currentTab 2 inside the k_main_args
 * bundle. The intent is built from the activity itself.
 */
class MainTabListener implements DialogInterface.OnClickListener {
    final NotificationActivity activity;

    MainTabListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int res) {
        Intent mainTab = new Intent(activity, MainActivity.class);
        Bundle params = new Bundle();
        params.putInt("currentTab", 2);
        mainTab.putExtra("k_main_args", params);
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity, clearing the activities above
        // it and handing it this intent.
        mainTab.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(mainTab);
    }

}
