// Stand-in for the WtLogin sign-in SDK (oicq.wlogin_sdk), which is not rebuilt: one ticket of a
// signed-in user, b the signature, c its key, f the per-domain keys.
package oicq.wlogin_sdk.request;

import java.util.HashMap;
import java.util.Map;

public class Ticket {
    public byte[] b;
    public byte[] c;
    public Map<String, byte[]> f = new HashMap<String, byte[]>();

    public Ticket() {
    }

    public Ticket(byte[] sig, byte[] key) {
        this.b = sig;
        this.c = key;
    }
}
