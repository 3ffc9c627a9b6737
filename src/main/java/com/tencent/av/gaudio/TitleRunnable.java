package com.tencent.av.gaudio;

import android.view.View;

/**
 * Ends a title tip of the group call screen: the call time shows again.
 */
class TitleRunnable implements Runnable {
    final GaActivity activity;

    TitleRunnable(GaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mTipsOn = false;
        if (activity.mTitle != null) {
            activity.mTitle.setVisibility(View.INVISIBLE);
        }
        if (activity.mActionName != null) {
            activity.mActionName.setVisibility(View.GONE);
        }
        if (activity.mTimeView != null && activity.mTimerOn) {
            activity.mTimeView.setVisibility(View.VISIBLE);
        }
    }
}
