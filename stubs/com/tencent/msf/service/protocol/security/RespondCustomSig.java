/*
 * Stand-in for the messaging SDK's JCE record RespondCustomSig, which no package registry serves:
 * the signatures a token change returns, written and read as JCE tags 0 (list) and 1 (reserved).
 */
package com.tencent.msf.service.protocol.security;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class RespondCustomSig extends JceStruct {
    public ArrayList<CustomSigContent> SigList;
    public byte[] reserved;

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(SigList == null ? new ArrayList<CustomSigContent>() : SigList, 0);
        if (reserved != null) {
            out.write(reserved, 1);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void readFrom(JceInputStream in) {
        ArrayList<CustomSigContent> proto = new ArrayList<CustomSigContent>();
        proto.add(new CustomSigContent());
        SigList = (ArrayList<CustomSigContent>) in.read(proto, 0, true);
        reserved = in.read(reserved, 1, false);
    }
}
