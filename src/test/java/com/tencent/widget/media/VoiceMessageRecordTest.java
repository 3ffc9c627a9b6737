package com.tencent.widget.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.lightalk.R;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAudioRecord;

import unnamed.AmrFile;

/** The chat's voice message panel: holding the button records a voice message file, releasing it sends it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VoiceMessageRecordTest {

    /** A microphone that hears a tone, delivered at the pace a real one would. */
    public static class ToneSource implements ShadowAudioRecord.AudioRecordSource {
        private long sample;

        @Override
        public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
            for (int i = 0; i < size; i++, sample++) {
                data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * sample / 8000.0));
            }
            try {
                Thread.sleep(size / 8); // 8 samples per millisecond at 8 kHz, in real time
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return size;
        }
    }

    static class Result implements PTTRecordView.PTTRecordListener {
        final CountDownLatch ended = new CountDownLatch(1);
        volatile String path;
        volatile int length;
        volatile boolean canceled;
        volatile boolean started;

        public void onRecordFinish() {
        }

        public void onRecordEnd(String filePath, int length, int duration, boolean isCanceled) {
            path = filePath;
            this.length = length;
            canceled = isCanceled;
            ended.countDown();
        }

        public void onRecordError(String filePath, int state, String msg) {
            ended.countDown();
        }

        public void onRecordStarted() {
            started = true;
        }

        public void onRecordPrepare() {
        }
    }

    @After
    public void quietMicrophone() {
        ShadowAudioRecord.clearSource();
    }

    private static void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, 10, 10, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** The chat's voice panel on a screen, with the microphone allowed and hearing a tone. */
    private static PTTRecordView aVoicePanelOnAMicrophone() {
        ShadowAudioRecord.setSource(new ToneSource());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PTTRecordView panel = (PTTRecordView) LayoutInflater.from(activity)
                .inflate(R.layout.chat_bottom_ptt, null);
        activity.setContentView(panel);
        return panel;
    }

    @Test
    public void holdingTheButtonRecordsAVoiceMessageThatIsSentOnRelease() throws Exception {
        PTTRecordView panel = aVoicePanelOnAMicrophone();
        Result result = new Result();
        panel.setPTTRecordListener(result);
        View button = panel.findViewById(R.id.ptt_aio_touch_record);

        touch(button, MotionEvent.ACTION_DOWN);
        assertTrue(panel.isRecording());
        Thread.sleep(1500);
        touch(button, MotionEvent.ACTION_UP);
        assertFalse(panel.isRecording());

        assertTrue("the recording ends", result.ended.await(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(result.started);
        assertFalse("released outside the trash: sent, not cancelled", result.canceled);
        File file = new File(result.path);
        assertTrue(file.getPath(), file.isFile());
        byte[] head = new byte[6];
        FileInputStream in = new FileInputStream(file);
        try {
            assertEquals(6, in.read(head));
        } finally {
            in.close();
        }
        assertEquals("#!AMR\n", new String(head, "US-ASCII"));
        // About 1.5 s of sound: 20 ms frames rounded up to whole seconds.
        int seconds = AmrFile.getDuration(result.path);
        assertTrue("length " + seconds, seconds >= 1 && seconds <= 3);
        assertEquals("the file's size", file.length(), result.length);
    }

    @Test
    public void aMessageStartedRightAfterAnotherEndsTheOther() throws Exception {
        PTTRecordView panel = aVoicePanelOnAMicrophone();
        Result first = new Result();
        panel.setPTTRecordListener(first);
        View button = panel.findViewById(R.id.ptt_aio_touch_record);

        touch(button, MotionEvent.ACTION_DOWN);
        Thread.sleep(500);
        touch(button, MotionEvent.ACTION_UP);
        touch(button, MotionEvent.ACTION_DOWN);
        assertTrue("the first recording ends while the next one runs", first.ended.await(2, TimeUnit.SECONDS));
        assertTrue(panel.isRecording());

        Result next = new Result();
        panel.setPTTRecordListener(next);
        touch(button, MotionEvent.ACTION_UP);
        assertTrue("the next recording ends on its release", next.ended.await(5, TimeUnit.SECONDS));
    }
}
