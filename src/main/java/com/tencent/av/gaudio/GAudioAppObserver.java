package com.tencent.av.gaudio;

import unnamed.VideoObserver;

/**
 * The group call screen's view of the session: a changed member list redraws the grid, the end of
 * the room closes the screen.
 */
class GAudioAppObserver extends VideoObserver {
    final GaActivity activity;

    GAudioAppObserver(GaActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPeerInfoChanged() {
        super.onPeerInfoChanged();
        activity.refreshUI(0, 2, false);
    }

    @Override
    protected void onFinish(boolean quit) {
        super.onFinish(quit);
        activity.mQuit = quit;
        activity.finish();
    }
}
