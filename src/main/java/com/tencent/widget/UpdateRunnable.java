/*
 * Posted task that calls its AnimationHost's update() each time it runs.
 */
package com.tencent.widget;

class UpdateRunnable implements Runnable {

    final AnimationHost owner;

    UpdateRunnable(AnimationHost owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.update();
    }
}
