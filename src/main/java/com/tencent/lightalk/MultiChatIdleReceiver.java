/*
 * Receives broadcasts for a MainActivity. On ACTION_MULTI_CHAT_IDLE it passes the intent's
 * key_config bytes and key_phones list to showEndRoomDialog. Any other action is ignored.
 */
package com.tencent.lightalk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

class MultiChatIdleReceiver extends BroadcastReceiver {
    final MainActivity owner;
    

    MultiChatIdleReceiver(MainActivity activity) {
        owner = activity;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("ACTION_MULTI_CHAT_IDLE")) {
            if(QLog.isColorLevel()) {
                QLog.d("ActivityManager", 2, "multiChatEndReceiver|ACTION_MULTI_CHAT_IDLE");
            }
            // Either extra is null if the sender left it out, and it is passed on unchecked.
            byte[] config = intent.getByteArrayExtra("key_config");
            ArrayList<String> phones = intent.getStringArrayListExtra("key_phones");
            owner.showEndRoomDialog(config, phones);
        }
    }

}
