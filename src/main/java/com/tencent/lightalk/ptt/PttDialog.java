package com.tencent.lightalk.ptt;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;

/**
 * Base of the voice recording dialogs (chat, recent list, message). The dialog records while it
 * shows; it tells its listener when recording starts, stops (with the file) or fails.
 */
public abstract class PttDialog extends Dialog {

    /** Told by a recording dialog. */
    public interface PttDialogListener {
        void onDialogShow();

        default void onRecorderStart() {
        }

        /** Recording ended: the file, its length in seconds and size; cancelSend if not to be sent. */
        void onRecorderStop(String path, int duration, int size, boolean cancelSend);

        void onRecorderError(String path, String msg);
    }

    private PttDialogListener listener;

    public PttDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setRecordCallback(PttDialogListener listener) {
        this.listener = listener;
    }

    /** While the dialog shows, it records. */
    public boolean isRecording() {
        return isShowing();
    }

    /** Ends the recording without sending (an incoming call, for instance). */
    public void cancelRecording() {
        dismiss();
    }

    /** Shows the dialog and plays its enter animation. */
    public void startShowAnimation() {
        show();
        if (listener != null) {
            listener.onDialogShow();
        }
        startEnterAnimation();
    }

    public void showRecording() {
        show();
    }

    public void startEnterAnimation() {
    }

    public void setTitle(String title) {
        super.setTitle(title);
    }

    /** The peer whose head the dialog shows. */
    public void setHeadImage(String uin) {
    }

    public void setBackgroundBitmap(Bitmap bmp) {
        if (bmp != null && getWindow() != null) {
            getWindow().setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), bmp));
        }
    }

    /** A touch of the finger that holds the record button. */
    public void handleTouch(MotionEvent event) {
    }
}
