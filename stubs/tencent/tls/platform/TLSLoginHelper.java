// Stand-in for the TLS sign-in SDK (tencent.tls.platform), which is not rebuilt. It signs no one
// in: there is no last user, and no account has a signature or tickets. Its only caller is
// BDHSDKManager's three-argument init, which nothing calls (the app inits the SDK with its own
// tinyId and session, RichMediaHandler), so these answers reach no job.
package tencent.tls.platform;

import java.util.HashMap;
import java.util.Map;

public class TLSLoginHelper {
    private static final TLSLoginHelper instance = new TLSLoginHelper();
    private final String guestIdentifier = "guest_" + Long.toHexString(Double.doubleToLongBits(Math.random()));

    public static TLSLoginHelper getInstance() {
        return instance;
    }

    public synchronized TLSUserInfo getLastUserInfo() {
        return null;
    }

    public String getGuestIdentifier() {
        return guestIdentifier;
    }

    public synchronized String getUserSig(String identifier) {
        return "";
    }

    public synchronized Map<String, byte[]> getSSOTicket(String identifier) {
        return new HashMap<String, byte[]>();
    }
}
