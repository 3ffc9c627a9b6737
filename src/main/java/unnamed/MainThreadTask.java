/*
 * Wraps one event so that, when posted and run, it hands the message back to its observer's
 * dispatchEvent.
 */
package unnamed;

class MainThreadTask implements Runnable {
     final VideoEventObserver owner;
     final Object message;

    MainThreadTask(VideoEventObserver owner, Object message) {
        this.owner = owner;
        this.message = message;
    }

    public void run() {
        this.owner.dispatchEvent(this.message);
    }
}
