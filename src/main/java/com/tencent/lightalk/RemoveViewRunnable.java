/*
 * Removes the loading view from the root layout when run, and does nothing if either is null. As a
 * Runnable it can be posted to run later.
 */
package com.tencent.lightalk;

class RemoveViewRunnable implements Runnable {

    final BaseChatViewProxy owner;

    RemoveViewRunnable(BaseChatViewProxy owner) {
        this.owner = owner;
    }

    public void run() {
        if (this.owner.rootLayout != null && this.owner.loadingView != null) {
            this.owner.rootLayout.removeView(this.owner.loadingView);
        }

    }
}
