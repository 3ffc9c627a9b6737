package com.tencent.av.settings;

/**
 * Starting values of a call session.
 */
public class SessionDefaults {
    /** Audio bitrate of a new session, in kbit/s. */
    public static final int DEFAULT_BITRATE = 24;
}
