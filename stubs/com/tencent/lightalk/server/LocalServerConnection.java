// Replacement for the network connection to the messaging server, which can't be had: it hands
// each request of one service core to the in-process MessagingServer, and the server's replies and
// pushes back to that core. MsfCore opens it when the system property msf.server.connection names
// this class; there is no address and no network. It also starts the upload server stand-in
// (UploadServer) and the feedback server stand-in (FeedbackServer), to which the JVM's proxy then
// sends the app's requests to the upload and the feedback hosts.
package com.tencent.lightalk.server;

import com.tencent.lightalk.msf.core.MsfCore;
import com.tencent.lightalk.msf.core.net.ServerConnection;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

public class LocalServerConnection implements ServerConnection, MessagingServer.Client {
    private final MsfCore core;
    private final MessagingServer server;

    public LocalServerConnection(MsfCore core) {
        this(core, MessagingServer.get());
    }

    public LocalServerConnection(MsfCore core, MessagingServer server) {
        this.core = core;
        this.server = server;
        UploadServer.start();
        FeedbackServer.start();
    }

    public boolean send(ToServiceMsg request) {
        server.handle(this, request);
        return true;
    }

    public void deliver(ToServiceMsg request, FromServiceMsg response) {
        core.addRespToQuque(request, response);
    }
}
