package oicq.qcall_sdk.request;

import unnamed.Command260Packet;

/**
 * What one account's login keeps between attempts: the random key of the last login body, the
 * auth token the server handed back and the cached 260 block.
 */
public class SessionData {
    public byte[] randomKey = new byte[16];
    /** The salt the server gave for the account's password block. */
    public long authToken = 0L;
    public Command260Packet cachedCommand260;
}
