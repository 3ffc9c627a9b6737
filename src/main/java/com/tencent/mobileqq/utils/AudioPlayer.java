/*
 * Plays one sound at a time through a single static MediaPlayer and can request or abandon
 * transient audio focus. play() releases any earlier player, prepares a new one from a file
 * descriptor or through MediaPlayer.create, and gives it a PlayerCompletionListener, which
 * releases it and clears the static field when playback ends.
 */
package com.tencent.mobileqq.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;

import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.util.DeviceUtils;

import java.io.File;
import java.io.FileInputStream;

public class AudioPlayer {
    public static MediaPlayer player;
    
    
    @TargetApi(Build.VERSION_CODES.FROYO)
	public static boolean requestAudioFocus(Context context, boolean request) {
		boolean ret = false;
		// Returns false without touching AudioManager when the context is null or
		// DeviceUtils.hasFroyo() is false.
		if(context == null || !DeviceUtils.hasFroyo()) return ret;
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if(request) {
			ret = am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
		} else {
			ret = am.abandonAudioFocus(null) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
		}
		return ret;
	}

    public static synchronized void play(Uri uri, boolean loop) {
        try {
            if (player != null) {
                try {
                    player.release();
                } catch (Exception e) {

				} finally {
                    player = null;
                }
            }
            // Local files go through a FileInputStream by descriptor; other schemes go to
            // MediaPlayer.create, which prepares the player itself and returns null on failure. A
            // URI with no scheme throws here, and the outer catch ends the call silently.
            if (uri.getScheme().equals("file")) {
                player = new MediaPlayer();
                FileInputStream fis = new FileInputStream(new File(uri.getPath()));
                try {
                    player.setDataSource(fis.getFD());
                    player.prepare();
                } finally {
                    // The stream is closed once prepare() returns or fails.
                    fis.close();
                }
            } else {
                player = MediaPlayer.create(BaseApplicationImp.getInstance(), uri);
                if (player == null) {
                    return;
                }
            }

            player.setOnCompletionListener(new PlayerCompletionListener());
            player.start();
            player.setLooping(loop);
        }
        catch (Exception e) {}
    }
   
}
