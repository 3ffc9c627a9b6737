package oicq.qcall_sdk.request;

import unnamed.Command260Packet;

/**
 * What one account's login keeps between attempts: the random key of the last login body, the
 * auth token the server handed back and the cached 260 block.
 */
public class SessionData {
    public byte[] randomKey = new byte[16];
    public byte[] authToken = new byte[0];
    public Command260Packet cachedCommand260;
}
