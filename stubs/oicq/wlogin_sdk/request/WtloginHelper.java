// Stand-in for the WtLogin sign-in SDK (oicq.wlogin_sdk), which is not rebuilt. It keeps the
// tickets it was handed in memory (SaveTicket) and answers from them; it talks to no server.
package oicq.wlogin_sdk.request;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class WtloginHelper {
    private static final Map<String, Ticket> tickets = new HashMap<String, Ticket>();
    private static final Map<Long, Map<Integer, Ticket>> sigTickets = new HashMap<Long, Map<Integer, Ticket>>();
    private int localId;

    public WtloginHelper(Context context) {
    }

    public WtloginHelper(Context context, boolean forService) {
    }

    public void SetLocalId(int localId) {
        this.localId = localId;
    }

    public void RefreshMemorySig() {
    }

    /** Stores a ticket so that GetLocalTicket finds it. */
    public static void SaveTicket(String uin, long appId, int type, Ticket ticket) {
        synchronized (tickets) {
            tickets.put(uin + "/" + appId + "/" + type, ticket);
        }
    }

    public Ticket GetLocalTicket(String uin, long appId, int type) {
        synchronized (tickets) {
            return tickets.get(uin + "/" + appId + "/" + type);
        }
    }

    /** Attaches a ticket of the given type to a request's signature holder. */
    public static void PutTicket(WUserSigInfo sigInfo, int type, Ticket ticket) {
        synchronized (sigTickets) {
            Map<Integer, Ticket> map = sigTickets.get(sigInfo._seqence);
            if (map == null) {
                map = new HashMap<Integer, Ticket>();
                sigTickets.put(sigInfo._seqence, map);
            }
            map.put(type, ticket);
        }
    }

    private static Ticket find(WUserSigInfo sigInfo, int type) {
        if (sigInfo == null) {
            return null;
        }
        synchronized (sigTickets) {
            Map<Integer, Ticket> map = sigTickets.get(sigInfo._seqence);
            return map == null ? null : map.get(type);
        }
    }

    public static byte[] GetTicketSig(WUserSigInfo sigInfo, int type) {
        Ticket ticket = find(sigInfo, type);
        return ticket == null ? null : ticket.b;
    }

    public static byte[] GetTicketSigKey(WUserSigInfo sigInfo, int type) {
        Ticket ticket = find(sigInfo, type);
        return ticket == null ? null : ticket.c;
    }
}
