package com.tencent.lightalk.secret;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The digest the secret chat derives its message keys with (SHA-256, 32 bytes: an AES key or an
 * IGE initial vector). Bytes are fed in with update/updateRange, digest() returns the result and
 * starts over; clear() drops what was fed.
 */
public class SecretCipher {

    private final MessageDigest digest;

    public SecretCipher() {
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public void update(byte[] data) {
        if (data != null) {
            digest.update(data);
        }
    }

    public void updateRange(byte[] data, int offset, int length) {
        digest.update(data, offset, length);
    }

    public byte[] digest() {
        return digest.digest();
    }

    public void clear() {
        digest.reset();
    }
}
