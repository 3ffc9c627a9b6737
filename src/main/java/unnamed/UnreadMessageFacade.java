package unnamed;

import com.tencent.lightalk.app.LifecycleCallback;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.message.MessageManagerUtils;
import com.tencent.lightalk.data.MessageRecord;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Unread incoming messages per conversation ("uin&type"). Each unread message is kept under its
 * read mark (its time for time-ordered conversation types, else its sequence), so a read up to a
 * mark clears exactly the messages at or before it.
 */
public class UnreadMessageFacade implements LifecycleCallback {

    private final QCallApplication app;
    /** key → (read mark → msgIds at that mark counted as one each) */
    private final Map<String, TreeMap<Long, Integer>> unread = new HashMap<String, TreeMap<Long, Integer>>();

    public UnreadMessageFacade(QCallApplication app) {
        this.app = app;
    }

    @Override
    public void prepare() {
    }

    @Override
    public void release() {
        synchronized (unread) {
            unread.clear();
        }
    }

    /** Counts the unread incoming messages of list; sent (from any terminal) and read ones are skipped. */
    public void updateUnread(java.util.List list) {
        if (list == null) {
            return;
        }
        synchronized (unread) {
            for (Object o : list) {
                if (!(o instanceof MessageRecord)) {
                    continue;
                }
                MessageRecord record = (MessageRecord) o;
                if (record.isRead || record.isSend() || record.friendUin == null) {
                    continue;
                }
                String key = key(record.friendUin, record.sessionType);
                TreeMap<Long, Integer> marks = unread.get(key);
                if (marks == null) {
                    marks = new TreeMap<Long, Integer>();
                    unread.put(key, marks);
                }
                long mark = readMark(record);
                Integer n = marks.get(mark);
                marks.put(mark, n == null ? 1 : n + 1);
            }
        }
    }

    public int getUnreadCount(String uin, int type) {
        synchronized (unread) {
            TreeMap<Long, Integer> marks = unread.get(key(uin, type));
            int count = 0;
            if (marks != null) {
                for (Integer n : marks.values()) {
                    count += n;
                }
            }
            return count;
        }
    }

    /**
     * Marks as read the messages of the conversation at or before readMark; a readMark of 0 or
     * less marks them all.
     */
    public void cleanUnreadBefore(String uin, int type, long readMark) {
        synchronized (unread) {
            String key = key(uin, type);
            TreeMap<Long, Integer> marks = unread.get(key);
            if (marks == null) {
                return;
            }
            if (readMark <= 0) {
                unread.remove(key);
                return;
            }
            Iterator<Long> it = marks.headMap(readMark, true).keySet().iterator();
            while (it.hasNext()) {
                it.next();
                it.remove();
            }
            if (marks.isEmpty()) {
                unread.remove(key);
            }
        }
    }

    private static long readMark(MessageRecord record) {
        return MessageManagerUtils.isTimeOrderedType(record.sessionType) ? record.time : record.shmsgseq;
    }

    private static String key(String uin, int type) {
        return uin + "&" + type;
    }
}
