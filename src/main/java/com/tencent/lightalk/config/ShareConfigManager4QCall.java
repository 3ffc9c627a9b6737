/*
 * Read-side holder for the four selected share configurations. onSyncableReplaced stores the new
 * value for each of the four share keys that ShareConfigManager publishes, and each getter returns
 * the value last stored, or null before the first replacement. start and stop do nothing, so
 * values persist for the life of the object. Keys other than the four are ignored.
 */
package com.tencent.lightalk.config;

import com.tencent.datasync.Syncable;
import com.tencent.datasync.SyncableEntity;
import com.tencent.datasync.SyncableObserver;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.config.struct.Share4CommonConf;
import com.tencent.lightalk.config.struct.Share4FreeCallTimeConf;
import com.tencent.lightalk.config.struct.Share4ProfileConf;
import com.tencent.lightalk.config.struct.SharePanel;
import com.tencent.qphone.base.util.QLog;

public class ShareConfigManager4QCall implements SyncableObserver {

    private static final String TAG = "ShareConfigManager4QCall";
    
    private QCallApplication app;
    private SharePanel sharePanel;
    private Share4CommonConf shareCommonConf;
    private Share4FreeCallTimeConf shareFreeCallTimeConf;
    private Share4ProfileConf shareProfileConf;

    public ShareConfigManager4QCall(QCallApplication app) {
        this.app = app;
    }

    @Override
    public void onSyncableReplaced(String rootKey, Syncable oldValue, Syncable newValue) {
        if ("key_share_panel".equals(rootKey)) {
            // The check is against SyncableEntity, while the cast is to SharePanel, so any value
            // under this key must be a SharePanel or the cast throws ClassCastException. The same
            // applies to the other three keys and their types. A non-entity or null value leaves
            // the previous value in place.
            if (newValue instanceof SyncableEntity) {
                sharePanel = (SharePanel)newValue;
                if (sharePanel != null && QLog.isColorLevel()) {
                    QLog.i(TAG, 2, sharePanel.toString());
                }
            }
        } else if ("key_share_common".equals(rootKey)) {
            if (newValue instanceof SyncableEntity) {
                shareCommonConf = (Share4CommonConf)newValue;
                if (shareCommonConf != null && QLog.isColorLevel()) {
                    QLog.i(TAG, 2, shareCommonConf.toString());
                }
            }
        } else if ("key_share_free_call_time".equals(rootKey)) {
            if (newValue instanceof SyncableEntity) {
                shareFreeCallTimeConf = (Share4FreeCallTimeConf)newValue;
                if (shareFreeCallTimeConf != null && QLog.isColorLevel()) {
                    QLog.i(TAG, 2, shareFreeCallTimeConf.toString());
                }
            }
        } else if ("key_share_profile".equals(rootKey)) {
            if (newValue instanceof SyncableEntity) {
                shareProfileConf = (Share4ProfileConf)newValue;
                if (shareProfileConf != null && QLog.isColorLevel()) {
                    QLog.i(TAG, 2, shareProfileConf.toString());
                }
            }
        }
    }

    @Override
    public void stop() {

    }

    @Override
    public void start() {

    }

    /**
     * Returns the object received from the data center itself, not a copy; may be null.
     */
    public SharePanel getSharePanel() {
        return sharePanel;
    }

    public Share4CommonConf getShare4CommonConf() {
        return shareCommonConf;
    }

    public Share4FreeCallTimeConf getShare4FreeCallTimeConf() {
        return shareFreeCallTimeConf;
    }

    public Share4ProfileConf getShare4ProfileConf() {
        return shareProfileConf;
    }
}
