package com.tencent.av;

/**
 * One peer of the call session: who it is and where the call with it stands.
 */
public class PeerSession {
    public long qqUin;
    public long qcallUin;
    public String name;
    public int uinType;
    public String phone;
    public int freeType;
    public int callType;
    /** 1 once the peer's invite was answered here. */
    public int state;
    public int status;

    public PeerSession(long qqUin, long qcallUin, String name, int uinType) {
        this.qqUin = qqUin;
        this.qcallUin = qcallUin;
        this.name = name;
        this.uinType = uinType;
    }
}
