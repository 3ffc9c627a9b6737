package com.tencent.av.activity;

import android.view.MotionEvent;
import android.view.View;

/** The room's short number dims while pressed, as a hint that a long press copies it. */
class ShortNumTouchListener implements View.OnTouchListener {
    final MultiAudioChatActivity activity;

    ShortNumTouchListener(MultiAudioChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            v.setAlpha(0.5f);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            v.setAlpha(1f);
        }
        // the long press still gets the event
        return false;
    }
}
