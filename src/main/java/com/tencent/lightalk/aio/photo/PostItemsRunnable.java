package com.tencent.lightalk.aio.photo;

import java.util.List;

/**
 * Hands a loaded photo list to the chat panel's adapter on the main thread.
 */
class PostItemsRunnable implements Runnable {
    final PhotoListFlowView.PhotoAdapter adapter;
    final List items;

    PostItemsRunnable(PhotoListFlowView.PhotoAdapter adapter, List items) {
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    public void run() {
        adapter.setItems(items);
    }
}
