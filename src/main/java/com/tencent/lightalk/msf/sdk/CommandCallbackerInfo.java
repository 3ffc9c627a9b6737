/*
 * Holds a uin and a list of push command names, serialized as JCE struct fields tagged 0 and 1.
 */
package com.tencent.lightalk.msf.sdk;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * The push commands a client process wants the service core to hand on to it.
 */
public class CommandCallbackerInfo extends JceStruct {
    public String uin = "";
    public ArrayList<String> cmds = new ArrayList<String>();

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(uin, 0);
        out.write(cmds, 1);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        uin = in.readString(0, true);
        // JCE decodes a list from a sample of its element type, so a one-string list is passed;
        // when tag 1 is absent, cmds becomes an empty list rather than null.
        ArrayList<String> proto = new ArrayList<String>();
        proto.add("");
        Object readCmds = in.read(proto, 1, false);
        cmds = readCmds != null ? (ArrayList<String>) readCmds : new ArrayList<String>();
    }
}
