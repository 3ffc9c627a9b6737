/*
 * On a config change, logs at color level and, only when the status byte is 0, asks DialFragment
 * to send message 10 after 500 ms; the log names this a push banner refresh.
 */
package com.tencent.lightalk;

import com.tencent.qphone.base.util.QLog;

class ConfigChangeListener extends
        com.tencent.lightalk.config.ConfigListener.ConfigListenerAdapter {

    final DialFragment owner;

    ConfigChangeListener(DialFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onConfigChanged(byte status) {
        if (QLog.isColorLevel()) {
            QLog.d(owner.TAG, 2,
                    "onConfigDataChanged|refresh push banner");
        }
        if (status == 0) {
            owner.sendDelayedMessage(10, 500L,
                    true);
        }
    }

}
