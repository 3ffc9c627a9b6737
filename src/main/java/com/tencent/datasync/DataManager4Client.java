/*
 * Client-side data manager that logs each root Syncable replacement when color-level logging is
 * on. It then runs the base handling and reports the new value to subclasses; stop does nothing.
 */
package com.tencent.datasync;

import com.tencent.qphone.base.util.QLog;

public abstract class DataManager4Client extends AbstractDataManager {

    private static final String TAG = "Q.DSB.DataManager4Client";

    @Override
    public void onSyncableReplaced(String key, Syncable oldValue, Syncable newValue) {
        if (QLog.isColorLevel())
            QLog.d(TAG, 2, String.format("onRootDataChanged|rootKey=%s,old=%s,value=%s",
                                key, oldValue, newValue));
        super.onSyncableReplaced(key, oldValue, newValue);
        // Runs after super, so the base class's handling is already applied when subclasses are
        // told.
        onRootValueChanged(key, newValue);
    }

    protected abstract void onRootValueChanged(String key, Syncable value);

    @Override
    public void stop() {}

}
