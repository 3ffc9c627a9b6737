package com.tencent.lightalk.msf.core.net;

import com.tencent.qphone.base.remote.ToServiceMsg;

/**
 * The service core's connection to the messaging server. MsfCore hands it every request meant for
 * the server; the connection hands the server's reply, and any push the server sends, back to
 * MsfCore.addRespToQuque.
 */
public interface ServerConnection {
    /**
     * Sends the request. Returns false when it could not be sent, and MsfCore then answers it as a
     * network error.
     */
    boolean send(ToServiceMsg request);
}
