package unnamed;

import com.tencent.lightalk.app.InitCallback;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.RecentCall;

import java.util.ArrayList;
import java.util.List;

/**
 * The main process's copy of the recent calls, newest first, as RecentCallHandler last received
 * them from the service.
 */
public class CallRecordManager implements InitCallback {

    private final QCallApplication app;
    private final List<RecentCall> recentCalls = new ArrayList<RecentCall>();
    /** The random-chat contacts (the service's RandomChatRecentManager), newest first. */
    private final List<RecentCall> randomChatCalls = new ArrayList<RecentCall>();

    public CallRecordManager(QCallApplication app) {
        this.app = app;
    }

    @Override
    public void execute() {
    }

    /** Replaces the list; null entries are skipped. */
    public void setRecentCalls(RecentCall[] calls) {
        synchronized (recentCalls) {
            recentCalls.clear();
            if (calls != null) {
                for (RecentCall call : calls) {
                    if (call != null) {
                        recentCalls.add(call);
                    }
                }
            }
        }
    }

    /** A snapshot of the list. */
    public List<RecentCall> getRecentCalls() {
        synchronized (recentCalls) {
            return new ArrayList<RecentCall>(recentCalls);
        }
    }

    /** Replaces the random-chat contacts. */
    public void setAlternateRecentCalls(List<RecentCall> calls) {
        synchronized (randomChatCalls) {
            randomChatCalls.clear();
            randomChatCalls.addAll(calls);
        }
    }

    /** A snapshot of the random-chat contacts. */
    public List<RecentCall> getAlternateRecentCalls() {
        synchronized (randomChatCalls) {
            return new ArrayList<RecentCall>(randomChatCalls);
        }
    }

    public RecentCall getRecentCall(String uin, int type) {
        if (uin == null) {
            return null;
        }
        synchronized (recentCalls) {
            for (RecentCall call : recentCalls) {
                if (call.type == type && uin.equals(call.uin)) {
                    return call;
                }
            }
        }
        return null;
    }

    /**
     * The unread count shown on the chat screen's back button: the unread messages of every
     * conversation but the one open.
     */
    public int getBadgeCount(String uin, int type) {
        int count = 0;
        synchronized (recentCalls) {
            for (RecentCall call : recentCalls) {
                if (call.type != type || !call.uin.equals(uin)) {
                    count += call.unReadNum;
                }
            }
        }
        return count;
    }

    /** Removes the conversation here and from the service's list, then asks for the new list. */
    public void deleteRecentCall(String uin, int type) {
        RecentCall call = getRecentCall(uin, type);
        if (call != null) {
            synchronized (recentCalls) {
                recentCalls.remove(call);
            }
        }
        RecentCallHelper.deleteRecentCall(uin, type);
        getRecentCallHandler().pushRecentCallSync();
    }

    /** The call state of a conversation changed on the service side: fetch the list again. */
    public void updateCallStatus(String uin, int type) {
        if (getRecentCall(uin, type) != null) {
            getRecentCallHandler().requestRecentCallSync();
        }
    }

    private RecentCallHandler getRecentCallHandler() {
        return (RecentCallHandler)app.getAppController().getHandler(6);
    }
}
