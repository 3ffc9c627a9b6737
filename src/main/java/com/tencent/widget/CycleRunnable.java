/*
 * Posted by LoopAnimationDrawable.start to call onCycleEnd once a full cycle has elapsed.
 */
package com.tencent.widget;

class CycleRunnable implements Runnable {

    final LoopAnimationDrawable owner;

    CycleRunnable(LoopAnimationDrawable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.onCycleEnd();
    }
}
