package com.tencent.av;

/**
 * The caller of an incoming call as the push names it.
 */
public class PeerInfo {
    public long qqUin;
    public long qcallId;
    public int uinType;
    public String nickName;
    public String phoneNum;
    public int c2cType;
    public int serviceType;
    public int domainType;

    /** The caller's account: the QCall id, or the QQ number for a QQ caller. */
    public String getUin() {
        return String.valueOf(qcallId != 0 ? qcallId : qqUin);
    }

    @Override
    public String toString() {
        return "PeerInfo{qqUin=" + qqUin + ", qcallId=" + qcallId + ", uinType=" + uinType + ", nickName=" + nickName
                + ", phoneNum=" + phoneNum + ", c2cType=" + c2cType + ", serviceType=" + serviceType + ", domainType="
                + domainType + "}";
    }
}
