package com.tencent.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * The callbacks of a root layout that are still waiting for its first draw; each is told once.
 */
final class DrawNotifier {

    private final List<PanelCallback> waiting = new ArrayList<PanelCallback>();

    void add(PanelCallback callback) {
        if (callback != null && !waiting.contains(callback)) {
            waiting.add(callback);
        }
    }

    void remove(PanelCallback callback) {
        waiting.remove(callback);
    }

    /** Called after the layout drew. */
    void onDrawn() {
        if (waiting.isEmpty()) {
            return;
        }
        List<PanelCallback> callbacks = new ArrayList<PanelCallback>(waiting);
        waiting.clear();
        for (PanelCallback callback : callbacks) {
            callback.onDrawFinished();
        }
    }
}
