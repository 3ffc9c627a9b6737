package com.tencent.lightalk.secret;

import java.nio.ByteBuffer;

public class AesIgeUtils {
    /**
     * Native method; calling it before its library is loaded throws UnsatisfiedLinkError.
     */
    private static native void aesIgeEncryption(ByteBuffer sourceInput, byte[] key, byte[] iv,  boolean allocIfNotDirect, int length, int actionLen);

    // unless changeIv is set, the native call works on a copy so the caller's iv stays untouched
    public static void encryptAesIge(ByteBuffer sourceInput, byte[] key, byte[] iv,  boolean allocIfNotDirect, boolean changeIv, int length, int actionLen) {
        aesIgeEncryption(sourceInput, key, changeIv ? iv : iv.clone(), allocIfNotDirect, length, actionLen);
    }
}
