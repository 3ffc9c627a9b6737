package com.tencent.lightalk.ptt;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.ChatMessage;
import com.tencent.widget.XListView;

import java.util.List;

import unnamed.ChatAdapter;

/**
 * The voice messages of the application: the one playing now. A chat attaches its list, adapter
 * and callback; a message plays through its row's builder (a PttCallback), and when it ends the
 * next playable message below it follows.
 */
public class PttManager implements AudioPlayer.PlayerListener {

    /** The chat screen, told when playback starts, stops or fails and how the sound is routed. */
    public interface Callback {
        void onPlayStart();

        void onPlayStop();

        void onPlayError(int stream);

        void onNearToEar(boolean nearToEar, boolean speakerPhoneOn);

        void onHeadsetChanged(boolean isUseSpeaker, boolean speakerPhoneOn, boolean headsetConnected);

        void onStreamTypeChanged(int stream);
    }

    /** The row builder of voice messages. */
    public interface PttCallback {
        /** Starts msg in player; false if it cannot play. */
        boolean onPlayRequest(XListView listView, int index, View itemView, ChatMessage msg, AudioPlayer player);

        /** msg's playback is over: its row is redrawn. */
        void onItemClick(XListView listView, int index, View itemView, ChatMessage msg);

        /** Whether msg may play on after the one before it. */
        boolean canPlay(XListView listView, int index, View itemView, ChatMessage msg);
    }

    private static PttManager instance;

    final QCallApplication app;
    AudioPlayer player;
    private XListView listView;
    private ChatAdapter adapter;
    private Callback callback;
    private boolean active;
    private ChatMessage playing;
    private boolean headsetConnected;

    PttManager(QCallApplication app) {
        this.app = app;
    }

    public static synchronized PttManager getInstance(QCallApplication app) {
        if (instance == null) {
            instance = new PttManager(app);
        }
        return instance;
    }

    /** Whether a chat is on screen; playback only starts while active. */
    public synchronized void setActive(boolean active) {
        this.active = active;
    }

    public synchronized void attach(XListView listView, ChatAdapter adapter, Callback callback) {
        this.listView = listView;
        this.adapter = adapter;
        this.callback = callback;
    }

    /** The chat leaves: it is no longer told anything and nothing plays. */
    public synchronized void release() {
        active = false;
        listView = null;
        adapter = null;
        callback = null;
    }

    public synchronized boolean isPlaying() {
        return playing != null && player != null && player.isPlaying();
    }

    public synchronized ChatMessage getPlayingMessage() {
        return playing;
    }

    /** Plays msg through its row's builder; false when no chat is attached or it cannot play. */
    public synchronized boolean play(ChatMessage msg) {
        if (!active || adapter == null || msg == null) {
            return false;
        }
        if (playing != null) {
            finish(false);
        }
        return start(msg);
    }

    private boolean start(ChatMessage msg) {
        int index = adapter.indexOfMessage(msg);
        Object builder = adapter.getMessageBuilder(msg);
        if (index < 0 || !(builder instanceof PttCallback)) {
            return false;
        }
        if (player == null) {
            player = new AudioPlayer(app, this);
        }
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        boolean headset = audio != null && audio.isWiredHeadsetOn();
        if (headset != headsetConnected && callback != null) {
            headsetConnected = headset;
            callback.onHeadsetChanged(!headset, player.isSpeakerOn(), headset);
        }
        playing = msg;
        if (((PttCallback) builder).onPlayRequest(listView, index, itemView(index), msg, player)) {
            if (callback != null) {
                callback.onPlayStart();
            }
            return true;
        }
        playing = null;
        return false;
    }

    private View itemView(int index) {
        if (listView == null) {
            return null;
        }
        int child = index + listView.getHeaderViewsCount() - listView.getFirstVisiblePosition();
        return child >= 0 && child < listView.getChildCount() ? listView.getChildAt(child) : null;
    }

    /** Stops the voice message that is playing, if any; with release the player is let go. */
    public synchronized void stopPlay(boolean release) {
        if (player != null) {
            player.stop();
        }
        if (playing != null) {
            finish(false);
        }
        if (release) {
            player = null;
        }
    }

    /** The playing message ended: its row is redrawn, the chat told, and with next the following one plays. */
    private void finish(boolean next) {
        ChatMessage done = playing;
        playing = null;
        if (done == null) {
            return;
        }
        if (adapter != null) {
            int index = adapter.indexOfMessage(done);
            Object builder = adapter.getMessageBuilder(done);
            if (index >= 0 && builder instanceof PttCallback) {
                ((PttCallback) builder).onItemClick(listView, index, itemView(index), done);
            }
            if (next && active) {
                playNext(index);
            }
        }
        if (playing == null && callback != null) {
            callback.onPlayStop();
        }
    }

    private void playNext(int after) {
        List list = adapter.getList();
        for (int i = after + 1; i >= 1 && i < list.size(); i++) {
            ChatMessage msg = (ChatMessage) list.get(i);
            Object builder = adapter.getMessageBuilder(msg);
            if (builder instanceof PttCallback && ((PttCallback) builder).canPlay(listView, i, itemView(i), msg)) {
                if (start(msg)) {
                    return;
                }
            }
        }
    }

    @Override
    public synchronized void onPlayStarted(AudioPlayer player, int streamType) {
        if (callback != null) {
            callback.onStreamTypeChanged(streamType);
        }
    }

    @Override
    public synchronized void onPlayCompleted(AudioPlayer player) {
        finish(true);
    }

    @Override
    public synchronized void onPlayError(AudioPlayer player, int errorType) {
        finish(false);
        if (callback != null) {
            callback.onPlayError(AudioManager.STREAM_MUSIC);
        }
    }
}
