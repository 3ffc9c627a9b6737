// Stand-in for the WtLogin sign-in SDK (oicq.wlogin_sdk), which is not rebuilt. A QQ password
// sign-in asks the in-process sign-in stand-in (SignInServer); the tickets it gets are kept in
// memory and answered from.
package oicq.wlogin_sdk.request;

import android.content.Context;

import oicq.wlogin_sdk.server.SignInServer;
import oicq.wlogin_sdk.tools.ErrMsg;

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

    /**
     * Signs a QQ number in with the MD5 of its password; on success the request's tickets (64 A2,
     * 128 and 32 the web ticket) are attached to sigInfo and kept for GetLocalTicket. Returns the
     * result code; errMsg, when given, gets the message.
     */
    public int GetStWithPasswd(String account, long appId, byte[] passwordMd5, WUserSigInfo sigInfo, ErrMsg errMsg) {
        long qq;
        try {
            qq = Long.parseLong(account);
        } catch (NumberFormatException e) {
            qq = 0;
        }
        SignInServer.Reply reply = SignInServer.qqLogin(qq, passwordMd5);
        if (errMsg != null) {
            errMsg.a(reply.ret);
            errMsg.b(reply.message);
        }
        if (reply.ret == 0) {
            Ticket a2 = new Ticket(reply.a2, reply.a2Key);
            Ticket st = new Ticket(reply.stWeb, reply.stKey);
            SaveTicket(account, appId, 64, a2);
            SaveTicket(account, appId, 32, st);
            if (sigInfo != null) {
                PutTicket(sigInfo, 64, a2);
                PutTicket(sigInfo, 128, st);
                PutTicket(sigInfo, 32, st);
            }
        }
        return reply.ret;
    }
}
