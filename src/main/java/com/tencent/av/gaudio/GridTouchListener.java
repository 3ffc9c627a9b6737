package com.tencent.av.gaudio;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on a member grid page: a touch that is moving is not a tap on a member.
 */
class GridTouchListener implements View.OnTouchListener {
    final GaActivity activity;

    GridTouchListener(GaActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_MOVE && activity.mTotalPageNum > 1;
    }
}
