package com.tencent.av.activity;

/**
 * Hides the tip line of the multi-party call screen.
 */
class MultiChatTask implements Runnable {
    final MultiChatActivity activity;

    MultiChatTask(MultiChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.msgView.setText("");
    }
}
