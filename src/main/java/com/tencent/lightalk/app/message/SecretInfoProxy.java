/*
 * Gives callers access to secret-chat data by looking up the SecretInfoMirror registered as
 * manager 17 in QCallDataCenter on every call and delegating to it. When no manager is registered,
 * the getters return null and the checks return false.
 */
package com.tencent.lightalk.app.message;

import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.SecretExchange;
import com.tencent.lightalk.data.SecretInfo;

public class SecretInfoProxy implements com.tencent.lightalk.app.InitCallback {

    private QCallApplication app;

    public SecretInfoProxy(QCallApplication app) {
        this.app = app;
    }

    @Override
    public void execute() {
    }

    public SecretExchange getExchange(String peer) {
        // The cast requires that manager 17 is a SecretInfoMirror.
        SecretInfoMirror exg = (SecretInfoMirror) QCallDataCenter.getInstance().getManager(17);
        if (exg != null) {
            return exg.getExchange(peer);
        }
        return null;
    }

    public boolean hasExchange(String peer) {
        SecretInfoMirror exg = (SecretInfoMirror) QCallDataCenter.getInstance().getManager(17);
        return exg != null && exg.hasExchange(peer);
    }

    public SecretInfo getLastSecretInfo(String peer) {
        SecretInfoMirror exg = (SecretInfoMirror) QCallDataCenter.getInstance().getManager(17);
        if (exg != null) {
            return exg.getLastSecretInfo(peer);
        }
        return null;
    }

    public boolean hasLastSecretInfo(String peer) {
        SecretInfoMirror exg = (SecretInfoMirror) QCallDataCenter.getInstance().getManager(17);
        return (exg != null && exg.hasLastSecretInfo(peer));
    }
}
