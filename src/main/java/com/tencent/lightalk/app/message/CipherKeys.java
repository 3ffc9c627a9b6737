/*
 * Derives an iv and a key from a secret and an ssid. It feeds chosen ranges of the secret, each
 * combined with the ssid, into four SecretCipher digests, then digests ranges of those four
 * encoded results twice more to produce the iv and the key. Each step uses a fresh SecretCipher
 * and clears it after its digest.
 */
package com.tencent.lightalk.app.message;

import com.tencent.lightalk.secret.SecretCipher;
import com.tencent.lightalk.utils.BytesUtil;

public class CipherKeys {
    
    public byte[] iv;
    public byte[] key;
    
    public static CipherKeys derive(byte[] secretKey, byte[] ssid, boolean needHash) {
        CipherKeys ck = new CipherKeys();
        // A null or empty secret yields a CipherKeys with both fields null, never a null result.
        if (secretKey == null || secretKey.length == 0) {
            ck.iv = null;
            ck.key = null;
        } else {
            // With needHash set, every range read from the secret starts 8 bytes later than
            // without it.
            final int base = needHash ? 8 : 0;
            
            SecretCipher s;
            s = new SecretCipher();
            s.update(ssid);
            s.updateRange(secretKey, base, 32);
            final byte[] key1 = BytesUtil.encode(s.digest());
            s.clear();
            
            s = new SecretCipher();
            s.updateRange(secretKey, base + 32, 16);
            s.update(ssid);
            s.updateRange(secretKey, base + 16 + 32, 16);
            final byte[] key2 = BytesUtil.encode(s.digest());
            s.clear();
            
            s = new SecretCipher();
            s.updateRange(secretKey, base + 32 + 32, 32);
            s.update(ssid);
            final byte[] key3 = BytesUtil.encode(s.digest());
            s.clear();
            
            s = new SecretCipher();
            s.update(ssid);
            s.updateRange(secretKey, base + 32 + 32 + 32, 32);
            final byte[] key4 = BytesUtil.encode(s.digest());
            s.clear();
            
            // The iv and the key mix different ranges of key1 to key4, so changing any range here
            // changes both derived values.
            s = new SecretCipher();
            s.updateRange(key1, 0, 8);
            s.updateRange(key2, 8, 12);
            s.updateRange(key3, 4, 12);
            ck.iv = s.digest();
            s.clear();
            
            s = new SecretCipher();
            s.updateRange(key1, 8, 12);
            s.updateRange(key2, 0, 8);
            s.updateRange(key3, 16, 4);
            s.updateRange(key4, 0, 8);
            ck.key = s.digest();
            s.clear();
        }
        
        return ck;
    }
}
