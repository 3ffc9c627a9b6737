/*
 * Turns a tap on the debug list into the DebugActivity action for that row, chosen by the row's
 * position; each case only calls one activity method, and that method does the work.
 */
package com.tencent.lightalk.debug;

import android.view.View;
import android.widget.AdapterView;

/**
 * A row of the debug list: the row's position is its ITEM_ constant.
 */
class DebugItemClickListener implements AdapterView.OnItemClickListener {
    final DebugActivity activity;

    DebugItemClickListener(DebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is matched against the ITEM_ constants, so the list rows must stay in the
        // order of those constants; a position matching none of them does nothing.
        switch (position) {
            case DebugActivity.ITEM_ENVIRONMENT:
                activity.toggleTestServer();
                break;
            case DebugActivity.ITEM_SEND_LOG:
                activity.openShareLog();
                break;
            case DebugActivity.ITEM_STAGE_EFFECT:
                activity.toggleStageEffectDebug();
                break;
            case DebugActivity.ITEM_DSB_OUTPUT:
                activity.showThreadDump();
                break;
            case DebugActivity.ITEM_DELETE_ACCOUNT:
                activity.confirmDeleteAccount();
                break;
            case DebugActivity.ITEM_NETWORK_TYPE:
                activity.showApnDialog();
                break;
            default:
                break;
        }
    }
}
