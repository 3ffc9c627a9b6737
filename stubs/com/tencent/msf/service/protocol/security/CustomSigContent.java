/*
 * Stand-in for the messaging SDK's JCE record CustomSigContent, which no package registry serves:
 * one signature (type, result, bytes), written and read as JCE tags 0 to 2.
 */
package com.tencent.msf.service.protocol.security;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CustomSigContent extends JceStruct {
    public long ulSigType;
    public byte sResult;
    public byte[] SigContent;

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(ulSigType, 0);
        out.write(sResult, 1);
        out.write(SigContent == null ? new byte[0] : SigContent, 2);
    }

    @Override
    public void readFrom(JceInputStream in) {
        ulSigType = in.read(ulSigType, 0, true);
        sResult = in.read(sResult, 1, true);
        SigContent = in.read(new byte[0], 2, true);
    }
}
