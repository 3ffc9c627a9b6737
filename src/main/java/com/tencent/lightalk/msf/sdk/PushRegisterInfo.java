/*
 * Serializes the registration as JCE fields tagged 0 to 5 in declaration order; readFrom requires
 * the uin and the status and treats the other fields as optional.
 */
package com.tencent.lightalk.msf.sdk;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * An account's online-status registration: the status (11 online, 21 offline, 31 away, 41
 * invisible, 95 receive offline messages), whether it pushes other terminals off, and the push ids
 * it wants.
 */
public class PushRegisterInfo extends JceStruct {
    public String uin = "";
    /**
     * Defaults to 11, online.
     */
    public int iStatus = 11;
    public byte bKikPC;
    public byte bKikWeak;
    public ArrayList<Long> pushIds = new ArrayList<Long>();
    public long timeStamp;

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(uin, 0);
        out.write(iStatus, 1);
        out.write(bKikPC, 2);
        out.write(bKikWeak, 3);
        out.write(pushIds, 4);
        out.write(timeStamp, 5);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        uin = in.readString(0, true);
        // For each primitive field the current value is passed as the type sample; for an optional
        // tag that is absent, read returns that value, so the field keeps it.
        iStatus = in.read(iStatus, 1, true);
        bKikPC = in.read(bKikPC, 2, false);
        bKikWeak = in.read(bKikWeak, 3, false);
        ArrayList<Long> proto = new ArrayList<Long>();
        proto.add(0L);
        // A missing push-id list becomes an empty list rather than null.
        Object ids = in.read(proto, 4, false);
        pushIds = ids != null ? (ArrayList<Long>) ids : new ArrayList<Long>();
        timeStamp = in.read(timeStamp, 5, false);
    }
}
