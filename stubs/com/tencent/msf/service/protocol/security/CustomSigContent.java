/*
 * Stand-in for the messaging framework's protocol structures (com.tencent.msf.service.protocol),
 * which no registry serves: one signature of a ticket refresh (its type and bytes), as plain data.
 */
package com.tencent.msf.service.protocol.security;

public class CustomSigContent {
    public long ulSigType;
    public short sResult;
    public byte[] SigContent = new byte[0];
}
