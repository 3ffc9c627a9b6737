package com.tencent.lightalk.msf.sdk;

import java.io.Serializable;

/**
 * A picture verification code the server asks for during sign-in.
 */
public class VerifyCodeInfo implements Serializable {
    public String uin;
    public int seq;
    public byte[] verifyimage;
    public String verifyNote;
}
