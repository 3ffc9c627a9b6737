/*
 * Service connection for the center's sync service. On connect it wraps the binder, creates the
 * callback binder once, starts the sync thread, registers the callback, sends request 2 and sets
 * bind state 2. On disconnect it releases the sync thread.
 */
package com.tencent.datasync;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

class DataServiceConnection implements ServiceConnection {
    
    final DataCenter center;
    
    DataServiceConnection(DataCenter center) {
        this.center = center;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        SyncUtils.log(center, "service connected");
        center.serverStub = IDataService.DataServiceStub.asInterface(service);
        // Created only once and reused across reconnects, so the service always receives the same
        // callback object.
        if (center.serverBinder == null) center.serverBinder = center.new ClientBinder();
        center.startSyncThread();
        try {
            center.serverStub.registerCallback(center.serverBinder);
            center.serverStub.sendRequest(2, null, 0, null);
            center.setBindState(2);
        } catch (RemoteException e) {
            SyncUtils.logError(this, e);
            center.unbindAndRelease();
            center.bindToServer();
        }
    }
    
    @Override
    public void onServiceDisconnected(ComponentName name) {
        center.releaseSyncThread();
    }
    
}
