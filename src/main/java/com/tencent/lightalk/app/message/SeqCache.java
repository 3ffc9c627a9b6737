package com.tencent.lightalk.app.message;

import com.tencent.lightalk.app.QCallApplication;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The last message sequence seen in each conversation (peer uin and session type), kept in memory
 * for the account's session.
 */
public class SeqCache {

    private final QCallApplication app;
    private final ConcurrentHashMap<String, Long> lastSeqs = new ConcurrentHashMap<String, Long>();

    public SeqCache(QCallApplication app) {
        this.app = app;
    }

    private static String key(String uin, int type) {
        return uin + "&" + type;
    }

    /** The last sequence stored for the conversation, 0 when none is. */
    public long getLastSeq(String uin, int type) {
        Long seq = lastSeqs.get(key(uin, type));
        return seq == null ? 0L : seq.longValue();
    }

    public void setLastSeq(String uin, int type, long seq) {
        lastSeqs.put(key(uin, type), Long.valueOf(seq));
    }
}
