/*
 * Stand-in for the messaging framework's protocol structures (com.tencent.msf.service.protocol),
 * which no registry serves: the signatures a ticket refresh hands back, as plain data.
 */
package com.tencent.msf.service.protocol.security;

import java.util.ArrayList;

public class RespondCustomSig {
    public ArrayList<CustomSigContent> SigList = new ArrayList<CustomSigContent>();
    public byte[] reserved = new byte[0];
}
