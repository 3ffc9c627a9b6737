/*
 * Gives the client side a read-only view of the secret-chat maps published under the three secret
 * root keys. onRootValueChanged stores each SyncableListMap under its root key and ignores values
 * of other types. Until a root arrives its field stays null, and the getters return null or false.
 * Lookups follow the same keys as the owning manager: exchanges and latest keys by peer, stored
 * keys by peer plus authKeyId.
 */
package com.tencent.lightalk.app.message;

import android.text.TextUtils;

import com.tencent.datasync.DataManager4Client;
import com.tencent.datasync.Syncable;
import com.tencent.datasync.SyncableListMap;
import com.tencent.lightalk.data.SecretExchange;
import com.tencent.lightalk.data.SecretInfo;
import com.tencent.lightalk.data.SecretInfo.Last;
import com.tencent.qphone.base.util.QLog;

public class SecretInfoMirror extends DataManager4Client {
    private static final String TAG = "Q.secret.SecretInfoManager4C";

    private SyncableListMap exchangeMap;
    private SyncableListMap lastInfoMap;
    private SyncableListMap infoMap;

    @Override
    protected void onRootValueChanged(String rootKey, Syncable value) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2,
                String.format("onReceiveRootData|rootKey=%s, value=%s", rootKey, value));
        }
        if ("key_secret_exchange".equals(rootKey)) {
            if (value instanceof SyncableListMap) {
                this.exchangeMap = (SyncableListMap) value;
            }
        } else if ("key_last_secret_info".equals(rootKey)) {
            if (value instanceof SyncableListMap) {
                this.lastInfoMap = (SyncableListMap) value;
            }
        } else if ("key_secret_info".equals(rootKey) && value instanceof SyncableListMap) {
            this.infoMap = (SyncableListMap) value;
        }
    }

    @Override
    protected void doStart() {
        // Clears whichever maps have already arrived; fields still null are skipped.
        if (exchangeMap != null) {
            exchangeMap.clear();
        }
        if (lastInfoMap != null) {
            lastInfoMap.clear();
        }
        if (infoMap != null) {
            infoMap.clear();
        }
    }

    public SecretExchange getExchange(String peer) {
        if (TextUtils.isEmpty(peer) || exchangeMap == null) {
            return null;
        }
        return (SecretExchange) exchangeMap.findByKey(peer);
    }

    public boolean hasExchange(String peer) {
        if (TextUtils.isEmpty(peer) || exchangeMap == null) {
            return false;
        }
        return exchangeMap.containsKey(peer);
    }

    public SecretInfo getLastSecretInfo(String peer) {
        // Needs both maps, because the latest authKeyId comes from lastInfoMap and the key itself
        // from infoMap.
        if (TextUtils.isEmpty(peer) || lastInfoMap == null || infoMap == null) {
            return null;
        }
        Last last = (Last) lastInfoMap.findByKey(peer);
        if (last == null) {
            return null;
        }
        return (SecretInfo) infoMap.findByKey(last.uin + last.authKeyId);
    }

    public SecretInfo getSecretInfo(String peer, long authKeyId) {
        if (TextUtils.isEmpty(peer) || infoMap == null) {
            return null;
        }
        return (SecretInfo) infoMap.findByKey(peer + authKeyId);
    }

    public boolean hasLastSecretInfo(String peer) {
        // Checks only lastInfoMap, so this can be true while getLastSecretInfo returns null, when
        // infoMap lacks the matching entry or has not arrived.
        if (TextUtils.isEmpty(peer) || lastInfoMap == null) {
            return false;
        }
        return lastInfoMap.containsKey(peer);
    }
}
