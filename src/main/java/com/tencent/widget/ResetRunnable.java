/*
 * Clears the owner's resetPending flag before calling reset(), so the flag already reads false
 * while reset runs.
 */
package com.tencent.widget;

class ResetRunnable implements Runnable {

    final AnimationHost owner;

    ResetRunnable(AnimationHost owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.resetPending = false;
        owner.reset();
    }
}
