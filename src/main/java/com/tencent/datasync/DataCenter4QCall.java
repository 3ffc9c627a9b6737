/*
 * Data center that maps type numbers to manager objects, with fixed managers for odd types and, on
 * the server side, the service managers from DataCenter4Service for the rest. After all data is
 * prepared it also asks the application runtime's sync helper for a forced refresh.
 */
package com.tencent.datasync;

import android.content.Context;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.QCallRuntime;
import com.tencent.lightalk.app.message.MessageTimeManager;
import com.tencent.lightalk.app.message.SecretInfoMirror;
import com.tencent.lightalk.config.AdConfigManager;
import com.tencent.lightalk.config.ShareConfigManager4QCall;
import com.tencent.lightalk.jump.PluginInfoCache;
import com.tencent.qphone.base.util.QLog;

import unnamed.DiscussionMultiChatManager4QCall;
import unnamed.QCallFriendManager;
import unnamed.QCallFriendManager2;
import unnamed.TeamManager4C;

public class DataCenter4QCall extends QCallDataCenter {
    private static final String TAG = "Q.DSB.DataCenter4QCall";

    protected DataCenter4QCall(Context c, boolean server) {
        // Server mode is passed straight to QCallDataCenter, and createManager reads it back
        // through isServer.
        super(c, server);
    }

    /**
     * The main process hosts the service side too (server is true), so the even slots get the
     * service's managers, which load and store the data the odd slots' managers show.
     */
    @Override
    protected SyncableObserver createManager(int type) {
        // Odd types 1 to 17 each get a new fixed manager; any other type yields
        // createServiceManager's result when isServer is set, and null otherwise. Example: type 4
        // gives an ADConfigManager on a server and null on a client, while type 5 gives an
        // AdConfigManager on both.
        SyncableObserver target = null;
        QCallApplication app = QCallApplication.getInstance();
        switch (type) {
        case 1:
            target = new QCallFriendManager(app);
            break;
        case 3:
            target = new QCallFriendManager2(app);
            break;
        case 9:
            target = new TeamManager4C();
            break;
        case 7:
            target = new PluginInfoCache(app);
            break;
        case 5:
            target = new AdConfigManager(app);
            break;
        case 11:
            target = new ShareConfigManager4QCall(app);
            break;
        case 13:
            target = new MessageTimeManager(app);
            break;
        case 15:
            target = new DiscussionMultiChatManager4QCall();
            break;
        case 17:
            target = new SecretInfoMirror();
            break;
        default:
            if (isServer) {
                target = DataCenter4Service.createServiceManager(type);
            }
            break;
        }

        return target;
    }

    @Override
    protected void onDataAllPrepared() {
        // The base work runs first. The friends are refreshed only when the application
        // controller is present.
        super.onDataAllPrepared();
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "onDataAllPrepared|force refresh all friends");
        }

        // The controller is cast to QCallRuntime before its sync helper is used.
        QCallRuntime runtime = (QCallRuntime) (QCallApplication.getInstance().getAppController());
        if (runtime != null) {
            runtime.getSyncHelper().forceRefresh();
        }
    }
}
