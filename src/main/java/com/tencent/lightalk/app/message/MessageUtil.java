package com.tencent.lightalk.app.message;

/**
 * Ids of call sessions.
 */
public class MessageUtil {

    private static long lastSessionId;

    /** A new session id: the time in ms, made larger than the last id handed out. */
    public static synchronized long generateSessionId() {
        long id = System.currentTimeMillis();
        if (id <= lastSessionId) {
            id = lastSessionId + 1;
        }
        lastSessionId = id;
        return id;
    }
}
