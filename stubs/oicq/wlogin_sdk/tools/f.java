// Stand-in for the WtLogin sign-in SDK's cipher helper (oicq.wlogin_sdk.tools.f): a working
// 16-round TEA in the chained, padded form the login packets and stored signatures use.
// a() encrypts, b() decrypts (null when the data or key does not fit).
package oicq.wlogin_sdk.tools;

import java.security.SecureRandom;

public class f {
    private static final SecureRandom random = new SecureRandom();
    private static final int DELTA = 0x9E3779B9;

    private static int[] keyWords(byte[] key) {
        int[] k = new int[4];
        for (int i = 0; i < 4; i++) {
            k[i] = ((key[i * 4] & 0xff) << 24) | ((key[i * 4 + 1] & 0xff) << 16) | ((key[i * 4 + 2] & 0xff) << 8)
                    | (key[i * 4 + 3] & 0xff);
        }
        return k;
    }

    private static void block(byte[] in, int off, byte[] out, int outOff, int[] k, boolean encrypt) {
        int y = ((in[off] & 0xff) << 24) | ((in[off + 1] & 0xff) << 16) | ((in[off + 2] & 0xff) << 8) | (in[off + 3] & 0xff);
        int z = ((in[off + 4] & 0xff) << 24) | ((in[off + 5] & 0xff) << 16) | ((in[off + 6] & 0xff) << 8) | (in[off + 7] & 0xff);
        if (encrypt) {
            int sum = 0;
            for (int i = 0; i < 16; i++) {
                sum += DELTA;
                y += ((z << 4) + k[0]) ^ (z + sum) ^ ((z >>> 5) + k[1]);
                z += ((y << 4) + k[2]) ^ (y + sum) ^ ((y >>> 5) + k[3]);
            }
        } else {
            int sum = DELTA << 4;
            for (int i = 0; i < 16; i++) {
                z -= ((y << 4) + k[2]) ^ (y + sum) ^ ((y >>> 5) + k[3]);
                y -= ((z << 4) + k[0]) ^ (z + sum) ^ ((z >>> 5) + k[1]);
                sum -= DELTA;
            }
        }
        for (int i = 0; i < 4; i++) {
            out[outOff + i] = (byte) (y >>> (24 - 8 * i));
            out[outOff + 4 + i] = (byte) (z >>> (24 - 8 * i));
        }
    }

    /** Encrypts len bytes of data from off with a 16-byte key. */
    public static byte[] a(byte[] data, int off, int len, byte[] key) {
        if (data == null || key == null || key.length < 16) {
            return null;
        }
        int pad = (len + 10) % 8;
        if (pad != 0) {
            pad = 8 - pad;
        }
        byte[] plain = new byte[1 + pad + 2 + len + 7];
        byte[] head = new byte[1 + pad + 2];
        random.nextBytes(head);
        head[0] = (byte) ((head[0] & 0xf8) | pad);
        System.arraycopy(head, 0, plain, 0, head.length);
        System.arraycopy(data, off, plain, head.length, len);
        int[] k = keyWords(key);
        byte[] out = new byte[plain.length];
        byte[] prePlain = new byte[8];
        byte[] preCrypt = new byte[8];
        byte[] x = new byte[8];
        for (int p = 0; p < plain.length; p += 8) {
            for (int i = 0; i < 8; i++) {
                x[i] = (byte) (plain[p + i] ^ preCrypt[i]);
            }
            block(x, 0, out, p, k, true);
            for (int i = 0; i < 8; i++) {
                out[p + i] ^= prePlain[i];
            }
            System.arraycopy(x, 0, prePlain, 0, 8);
            System.arraycopy(out, p, preCrypt, 0, 8);
        }
        return out;
    }

    /** Decrypts what a() made; null when the length, key or padding is wrong. */
    public static byte[] b(byte[] data, int off, int len, byte[] key) {
        if (data == null || key == null || key.length < 16 || len < 16 || len % 8 != 0) {
            return null;
        }
        int[] k = keyWords(key);
        byte[] plain = new byte[len];
        byte[] prePlain = new byte[8];
        byte[] preCrypt = new byte[8];
        byte[] x = new byte[8];
        for (int p = 0; p < len; p += 8) {
            for (int i = 0; i < 8; i++) {
                x[i] = (byte) (data[off + p + i] ^ prePlain[i]);
            }
            block(x, 0, x, 0, k, false);
            for (int i = 0; i < 8; i++) {
                plain[p + i] = (byte) (x[i] ^ preCrypt[i]);
            }
            System.arraycopy(x, 0, prePlain, 0, 8);
            System.arraycopy(data, off + p, preCrypt, 0, 8);
        }
        int start = 1 + (plain[0] & 7) + 2;
        int end = len - 7;
        if (end < start) {
            return null;
        }
        for (int i = end; i < len; i++) {
            if (plain[i] != 0) {
                return null;
            }
        }
        byte[] out = new byte[end - start];
        System.arraycopy(plain, start, out, 0, out.length);
        return out;
    }
}
