package com.tencent.lightalk.ptt;

import com.tencent.lightalk.app.QCallApplication;

/**
 * The voice messages of the application: the one playing now.
 */
public class PttManager {

    private static PttManager instance;

    final QCallApplication app;
    AudioPlayer player;

    PttManager(QCallApplication app) {
        this.app = app;
    }

    public static synchronized PttManager getInstance(QCallApplication app) {
        if (instance == null) {
            instance = new PttManager(app);
        }
        return instance;
    }

    /** Stops the voice message that is playing, if any; with release the player is let go. */
    public synchronized void stopPlay(boolean release) {
        if (player != null) {
            player.pause(true);
            if (release) {
                player = null;
            }
        }
    }
}
