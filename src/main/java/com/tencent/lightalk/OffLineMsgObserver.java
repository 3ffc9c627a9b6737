/*
 * Offline message switch observer for RecentCallFragment. A true result makes the fragment
 * preload, and false makes it go straight to onFragmentReady.
 */
package com.tencent.lightalk;

import com.tencent.lightalk.app.message.MessageEventAdapter;
import com.tencent.qphone.base.util.QLog;

class OffLineMsgObserver extends MessageEventAdapter {
    final RecentCallFragment owner;

    OffLineMsgObserver(RecentCallFragment owner) {
        this.owner = owner;
    }

    @Override
    protected void onSwitchChanged(boolean res) {
        if (QLog.isColorLevel()) {
            QLog.d(RecentCallFragment.TAG, 2, "onGetOffLineMsgStatus " + res);
        }

        if (res) {
            owner.onPreload();
        } else {
            owner.onFragmentReady();
        }
    }
}
