/*
 * Scrolls the chat list so its last item sits flush with the bottom edge, using position count
 * minus one and offset 0.
 */
package com.tencent.lightalk;

class ScrollToEndRunnable implements Runnable {

    final BaseChatViewProxy owner;

     ScrollToEndRunnable(BaseChatViewProxy owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.chatListView.setSelectionFromBottom(this.owner.chatListView.getCount() - 1, 0);
    }
}
