package com.tencent.mobileqq.utils;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.tencent.mobileqq.qqaudio.AmrNbEncoder;
import com.tencent.qphone.base.util.QLog;

/**
 * Records a voice message from the microphone on a worker thread: 8 kHz mono PCM, encoded to
 * AMR-NB frames that the listener writes to the message's file. The listener hears, in order:
 * onRecorderPrepare (write the file's header), onInitSuccess or onInitFailed, onRecorderStart,
 * onBeginReceiveData, onRecorderData for each encoded block with the time recorded so far, and
 * onRecorderEnd once stop() is called; onRecorderError when the microphone fails.
 */
public class AudioRecorder {
    private static final String TAG = "AudioRecorder";
    public static final int SAMPLE_RATE = 8000;
    /** Error: the microphone could not be opened. */
    public static final int ERROR_INIT = 1;
    /** Error: reading from the microphone failed. */
    public static final int ERROR_READ = 2;
    /** Encoded blocks are handed on every this many frames (0.2 s). */
    private static final int FRAMES_PER_BLOCK = 10;

    public interface RecorderListener {
        void onRecorderNotReady(String filePath);

        void onRecorderPrepare(String filePath);

        void onRecorderStart();

        void onBeginReceiveData();

        void onRecorderEnd(String filePath);

        void onRecorderError(String filePath, int state, String msg);

        void onInitSuccess();

        void onInitFailed();

        /** An encoded block; time is the length recorded so far in milliseconds. */
        void onRecorderData(String filePath, byte[] data, int length, double time);
    }

    private final Context context;
    private RecorderListener listener;
    private volatile boolean recording;
    private volatile Thread thread;

    public AudioRecorder(Context context) {
        this.context = context;
    }

    public void setRecorderListener(RecorderListener listener) {
        this.listener = listener;
    }

    public boolean isRecording() {
        return recording;
    }

    /** Starts recording into the file at path; a recording already running is left alone. */
    public synchronized void start(final String path) {
        if (recording) {
            if (listener != null) {
                listener.onRecorderNotReady(path);
            }
            return;
        }
        recording = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                record(path);
            }
        }, TAG);
        thread.start();
    }

    /** Ends the recording; the listener gets onRecorderEnd when the last block is written. */
    public synchronized void stop() {
        recording = false;
    }

    private boolean stillRecording() {
        return recording && thread == Thread.currentThread();
    }

    void record(String path) {
        RecorderListener l = listener;
        if (l != null) {
            l.onRecorderPrepare(path);
        }
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        int bufferSamples = AmrNbEncoder.FRAME_SAMPLES * FRAMES_PER_BLOCK;
        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    Math.max(minBuffer, bufferSamples * 2));
        } catch (RuntimeException e) {
            QLog.w(TAG, 1, "cannot open the microphone", e);
        }
        if (audioRecord == null || audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            recording = false;
            if (l != null) {
                l.onInitFailed();
                l.onRecorderError(path, ERROR_INIT, "microphone not available");
            }
            if (audioRecord != null) {
                audioRecord.release();
            }
            return;
        }
        if (l != null) {
            l.onInitSuccess();
        }
        AmrNbEncoder encoder = new AmrNbEncoder();
        short[] pcm = new short[bufferSamples];
        long samplesRecorded = 0;
        boolean gotData = false;
        try {
            audioRecord.startRecording();
            if (l != null) {
                l.onRecorderStart();
            }
            while (stillRecording()) {
                int filled = 0;
                while (stillRecording() && filled < pcm.length) {
                    int n = audioRecord.read(pcm, filled, pcm.length - filled);
                    if (n < 0) {
                        throw new IllegalStateException("read returned " + n);
                    }
                    filled += n;
                }
                if (filled == 0) {
                    continue;
                }
                if (!gotData) {
                    gotData = true;
                    if (l != null) {
                        l.onBeginReceiveData();
                    }
                }
                samplesRecorded += filled - filled % AmrNbEncoder.FRAME_SAMPLES;
                byte[] frames = encoder.encode(pcm, filled);
                if (l != null && frames.length > 0) {
                    l.onRecorderData(path, frames, frames.length,
                            samplesRecorded * 1000.0 / SAMPLE_RATE);
                }
            }
        } catch (RuntimeException e) {
            recording = false;
            QLog.w(TAG, 1, "recording failed", e);
            if (l != null) {
                l.onRecorderError(path, ERROR_READ, e.toString());
            }
            audioRecord.release();
            return;
        }
        try {
            audioRecord.stop();
        } catch (IllegalStateException ignored) {
        }
        audioRecord.release();
        if (l != null) {
            l.onRecorderEnd(path);
        }
    }
}
