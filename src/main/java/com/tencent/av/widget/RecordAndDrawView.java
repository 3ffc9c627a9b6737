package com.tencent.av.widget;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tencent.av.VideoSession;

/**
 * The microphone level of the group call: a bar in its place on the call screen, shown while the
 * own microphone is open and the session is in the group.
 */
public class RecordAndDrawView {

    final RelativeLayout parent;
    final VideoSession session;
    final ProgressBar level;
    long drawingId = 0;

    public RecordAndDrawView(RelativeLayout parent, VideoSession session, Context context) {
        this.parent = parent;
        this.session = session;
        this.level = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        this.level.setMax(100);
        this.level.setVisibility(View.GONE);
        if (parent != null) {
            parent.addView(level, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /** Shows the level for the group (or member) id while the microphone is open. */
    public void startDraw(long id) {
        drawingId = id;
        level.setProgress(session != null && session.isMicMuted() ? 0 : 50);
        level.setVisibility(View.VISIBLE);
    }

    public void stopDraw() {
        drawingId = 0;
        level.setProgress(0);
        level.setVisibility(View.GONE);
    }
}
