/*
 * Runnable that binds the application context to the center's sync service class through the
 * center's shared service connection, creating the service if needed.
 */
package com.tencent.datasync;

import android.content.Context;
import android.content.Intent;

class BindServiceTask implements Runnable {
    
    final DataCenter center;
    
    BindServiceTask(DataCenter center) {
        this.center = center;
    }
    
    @Override
    public void run() {
        Intent serviceIntent = new Intent(DataCenter.appContext, center.getSyncClass());
        DataCenter.appContext.bindService(serviceIntent, center.serviceConnection, Context.BIND_AUTO_CREATE);
    }
    
}
