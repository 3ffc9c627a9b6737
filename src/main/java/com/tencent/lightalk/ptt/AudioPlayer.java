/*
 * Plays one voice file at a time through a single MediaPlayer. The audio mode, speakerphone and
 * stream type come from one of four AudioHelper configs, chosen by the speaker mode and the left
 * and right hold flags. play, resume and restartFrom all go through playFile, which reports start,
 * error and completion back to one PlayerListener. stop releases the player, clears the current
 * path and restores normal audio mode; it runs on completion, on error and on a failed start.
 * Changing the speaker mode or a hold flag while playing restarts the current file so the new
 * routing takes effect.
 */
package com.tencent.lightalk.ptt;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.tencent.lightalk.utils.FileUtil;
import com.tencent.mobileqq.utils.AudioFocusUtil;
import com.tencent.mobileqq.utils.AudioHelper;

import java.io.FileNotFoundException;

/**
 * 播放插件
 *
 */
public class AudioPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    public static interface PlayerListener {
        /**
         * 播放开始
         */
        void onPlayStarted(AudioPlayer player, int streamType);

        /**
         * 播放完成
         */
        void onPlayCompleted(AudioPlayer player);

        /**
         * 播放错误
         */
        void onPlayError(AudioPlayer player, int errorType);
    }

    public static final String TAG = AudioPlayer.class.getSimpleName();
    /**
     * Codes passed as errorType to PlayerListener.onPlayError: playFile reports -1 when the file
     * check fails and -2 for player errors.
     */
    public static final int ERROR_FILE_NOT_FOUND = -1;
    public static final int ERROR_PLAYER = -2;
    public static final int ERROR_UNKNOWN = -3;
    /**
     * How far playFile rewinds from the requested position: a restart from 5000 ms resumes at 4000
     * ms.
     */
    private static final int SEEK_BACK_MS = 1 * 1000;
    /**
     * Null whenever nothing is loaded; stop, and a switch to a different file in playFile, release
     * it and set it to null.
     */
    private MediaPlayer mediaPlayer;
    private Application application;
    private PlayerListener listener;
    private AudioManager audioManager;
    /**
     * Path of the loaded file; playFile sets it and stop clears it, so restartFrom does nothing
     * after stop.
     */
    private String currentPath;
    /**
     * While either hold flag is set, setMode refuses changes and chooseAudioConfig uses config 2
     * or 3 instead of the speaker mode.
     */
    private boolean leftHold = false;
    private boolean rightHold = false;
    private boolean speakerMode = true;
    /**
     * Set by pause to whatever value its caller passes, set true when playFile pauses a running
     * player, and cleared once playback starts.
     */
    boolean paused = false;
    boolean prepared = false;
    private int duration = 0;
    /**
     * chooseAudioConfig reads indexes 0 to 3, so this array must hold at least four entries.
     */
    AudioHelper.AudioConfig[] audioConfigs = AudioHelper.getAudioConfigs();

    public boolean isPrepared() {
        return prepared;
    }

    public void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    public int getDuration() {
        return duration;
    }

    public int getCurrentPosition() {
        // Returns 0 when no player exists, for example after stop.
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    public void seekTo(int pos){
        // Precondition: a player must exist, that is, between a successful play and stop. Because
        // it pauses, seeks and starts again, playback runs afterwards even if it was paused
        // before.
        mediaPlayer.pause();
        mediaPlayer.seekTo(pos);
        mediaPlayer.start();
    }

    public AudioPlayer(Context context, PlayerListener playerListener) {
        // Holds the application context rather than the passed one, so this object references no
        // activity; the AudioManager is taken from it.
        application = (Application) context.getApplicationContext();
        audioManager = (AudioManager) application.getSystemService(Context.AUDIO_SERVICE);
        this.listener = playerListener;
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The player is released and the audio settings restored before the listener hears of
        // completion, so a listener may call play again from onPlayCompleted.
        stop();
        if (null != listener) {
            listener.onPlayCompleted(this);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Also reached from playFile's generic catch with a null player and zero codes; either way
        // the player is released and the listener gets ERROR_PLAYER.
        stop();
        if (null != listener) {
            listener.onPlayError(this, ERROR_PLAYER);
        }
        return false;
    }

    /**
     * 暂停播放
     *
     * @param paused 暂停后记录的暂停状态
     * @return 是否暂停了播放
     */
    public synchronized boolean pause(boolean paused) {
        boolean isPaused = false;
        // Acts only on a player that is actually playing and not already flagged paused; otherwise
        // it returns false and changes nothing, including audio focus.
        if (null != mediaPlayer && !this.paused && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            this.paused = paused;
            // 放弃audiofocus
            AudioFocusUtil.requestAudioFocus(application, false);
            isPaused = true;
        }
        return isPaused;
    }

    /**
     * 从头重新播放当前文件
     *
     * @return {false: 播放失败}
     */
    public boolean resume() {
        // Passes fromMs 0, so an existing player of the same file is started again and then sought
        // to position 0.
        return playFile(currentPath, 0);
    }

    public boolean play(String filePath) {
        return playFile(filePath, 0);
    }

    /**
     * An existing player of the same file is reused as is: only a new player loads filePath and
     * stream type.
     * onPlayStarted fires before the empty-file check, so a listener can see start then error.
     */
    private synchronized boolean playFile(String filePath, int fromMs) {
        boolean rtn = true;
        // A different path discards the old player so a fresh one is built below for the new file;
        // TextUtils.equals treats two nulls as equal.
        if (null != mediaPlayer && !TextUtils.equals(filePath, currentPath)) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        currentPath = filePath;
        // A player already running the same file is paused first; start below then continues it
        // from the seek target.
        if (null != mediaPlayer && !paused && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            paused = true;
        }
        // Focus is requested before the player is touched; pause and stop give it back.
        AudioFocusUtil.requestAudioFocus(application, true);
        try {
            AudioHelper.AudioConfig audioConf = chooseAudioConfig();
            // Mode and speakerphone are applied on every call, even when the player is reused, so
            // a restart after a hold or speaker change reroutes the audio.
            audioManager.setMode(audioConf.mode);
            audioManager.setSpeakerphoneOn(audioConf.speakerOn);
            if (null == mediaPlayer) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(audioConf.streamType);
                mediaPlayer.setDataSource(filePath);
                // prepare() is synchronous, so duration and prepared are set before the listener
                // hears onPlayStarted.
                mediaPlayer.prepare();
                duration = mediaPlayer.getDuration();
                prepared = true;
            }


            if (null != listener) {
                listener.onPlayStarted(this, audioConf.streamType);
            }
            if (!FileUtil.isFileNonEmpty(filePath)) {
                throw new FileNotFoundException("File not found or empty: " + filePath);
            }

            mediaPlayer.start();
            paused = false;
            // fromMs up to 1000 seeks to the start.
            int toDurationMs = fromMs - SEEK_BACK_MS;
            if (toDurationMs > 0) {
                mediaPlayer.seekTo(toDurationMs);
            } else {
                mediaPlayer.seekTo(0);
            }
            // Listeners are attached after start on every call; on a reused player this just sets
            // the same callbacks again.
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
        } catch (FileNotFoundException e) {
            // A failed file check stops and reports ERROR_FILE_NOT_FOUND; any other exception goes
            // through onError and reports ERROR_PLAYER. Both paths return false.
            stop();
            if (null != listener) {
                listener.onPlayError(this, ERROR_FILE_NOT_FOUND);
            }
            rtn = false;
        } catch (Exception e) {
            onError(null, 0, 0);
            rtn = false;
        }
        return rtn;
    }

    public synchronized void stop() {
        if (null != mediaPlayer) {
            // stop() is called only while playing; release follows in every case.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            currentPath = null;
            // Focus, mode and speakerphone are reset only when a player existed; with no player,
            // stop does nothing.
            AudioFocusUtil.requestAudioFocus(application, false);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(false);
        }
    }

    public boolean isPlaying() {
        return null != mediaPlayer && mediaPlayer.isPlaying();
    }

    public boolean isSpeakerOn() {
        // Reads the system speakerphone state, not the speakerMode field.
        return audioManager.isSpeakerphoneOn();
    }

    private void restartFrom(int fromMs) {
        // No-op when no file is loaded.
        if (null != currentPath) {
            playFile(currentPath, fromMs);
        }
    }

    public boolean setSpeakerMode(boolean newMode) {
        return setMode(newMode, false);
    }

    /**
     * @param setSpeakerMode
     * @param force          {是否强制切换}
     * @return 是否切换了模式
     */
    public boolean setMode(boolean setSpeakerMode, boolean force) {
        boolean change = false;
        // Both hold flags must be clear. force reapplies the same mode, so setMode(true, true)
        // while already in speaker mode still restarts a playing file from 0 and returns true.
        if (!leftHold && !rightHold && (speakerMode != setSpeakerMode || force)) {
            speakerMode = setSpeakerMode;
            if (isPlaying()) {
                restartFrom(0);
            }
            change = true;
        }
        return change;
    }

    public void setLeftHold(boolean leftHold) {
        this.leftHold = leftHold;
        // Restarts only a playing file, from its current position minus the 1 s rewind: a switch
        // at 3500 ms resumes at 2500 ms.
        if (isPlaying()) {
            restartFrom(mediaPlayer.getCurrentPosition());
        }
    }

    public void setRightHold(boolean rightHold) {
        this.rightHold = rightHold;
        if (isPlaying()) {
            restartFrom(mediaPlayer.getCurrentPosition());
        }
    }

    private AudioHelper.AudioConfig chooseAudioConfig() {
        AudioHelper.AudioConfig rtn;
        // Right hold wins over left hold; with neither, index 0 is used in speaker mode and index
        // 1 otherwise.
        if (rightHold) {
            rtn = audioConfigs[3];
        } else if (leftHold) {
            rtn = audioConfigs[2];
        } else {
            rtn = audioConfigs[speakerMode ? 0 : 1];
        }
        return rtn;
    }
}
