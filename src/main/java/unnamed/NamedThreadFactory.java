/*
 * Thread factory that gives every thread it creates the same stored name and priority.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * Creates threads with a fixed name and priority.
 */
class NamedThreadFactory implements ThreadFactory {
    public String threadName;
    public int priority;
    public NamedThreadFactory(String _threadName, int _priority) {
        this.priority = _priority;
        this.threadName = _threadName;
    }
    public Thread newThread(Runnable r) {
        Thread t = new Thread(r, threadName);
        // The priority must lie between Thread.MIN_PRIORITY and Thread.MAX_PRIORITY, or
        // setPriority throws IllegalArgumentException.
        t.setPriority(priority);
        return t;
    }
}
