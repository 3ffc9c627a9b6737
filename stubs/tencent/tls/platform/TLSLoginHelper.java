// Stand-in for the TLS sign-in SDK (tencent.tls.platform), which is not rebuilt. It signs no one
// in: it only keeps what setUser was given and answers from that.
package tencent.tls.platform;

import java.util.HashMap;
import java.util.Map;

public class TLSLoginHelper {
    private static final TLSLoginHelper instance = new TLSLoginHelper();
    private TLSUserInfo lastUser;
    private final Map<String, String> userSigs = new HashMap<String, String>();
    private final Map<String, Map<String, byte[]>> ssoTickets = new HashMap<String, Map<String, byte[]>>();
    private final String guestIdentifier = "guest_" + Long.toHexString(Double.doubleToLongBits(Math.random()));

    public static TLSLoginHelper getInstance() {
        return instance;
    }

    public synchronized void setUser(TLSUserInfo user, String userSig, Map<String, byte[]> ssoTicket) {
        this.lastUser = user;
        userSigs.put(user.identifier, userSig);
        ssoTickets.put(user.identifier, ssoTicket);
    }

    public synchronized TLSUserInfo getLastUserInfo() {
        return lastUser;
    }

    public String getGuestIdentifier() {
        return guestIdentifier;
    }

    public synchronized String getUserSig(String identifier) {
        String sig = userSigs.get(identifier);
        return sig == null ? "" : sig;
    }

    public synchronized Map<String, byte[]> getSSOTicket(String identifier) {
        Map<String, byte[]> ticket = ssoTickets.get(identifier);
        return ticket == null ? new HashMap<String, byte[]>() : ticket;
    }
}
