package com.tencent.av;

import com.tencent.lightalk.app.message.MessageManagerUtils;
import com.tencent.lightalk.utils.AdPrefs;

/**
 * The read mark of missed calls: calls newer than it are unread. Handling a peer's unread calls
 * (its record is cleared) moves the mark to now.
 */
public class AvCallUtils {

    static final String KEY_READ_MARK = "missed_call_read_mark";

    /** The current read mark, in seconds on the call records' clock (MessageForVideo.time). */
    public static long getCurrentTime() {
        return AdPrefs.getCallSettingsPrefs().getLong(KEY_READ_MARK, 0L);
    }

    /**
     * The unread calls counted are handled: the mark moves to now. Returns how many stay unread,
     * which is none.
     */
    public static int handleUnreadCallCount(int unreadCount) {
        if (unreadCount > 0) {
            long now = MessageManagerUtils.getServerTimeMillis() / 1000;
            AdPrefs.getCallSettingsPrefs().edit().putLong(KEY_READ_MARK, now).commit();
        }
        return 0;
    }
}
