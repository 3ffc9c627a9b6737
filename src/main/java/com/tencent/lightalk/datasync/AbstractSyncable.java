/*
 * Base for Syncable data nodes: it holds a name, a parent and a ListenerList, and routes change
 * events to main-thread and worker listeners. fireDataChanged delivers an event raised on this
 * node. onDataChanged re-delivers an incoming event as a clone with its depth raised by one.
 * notifyParent hands the event up the tree; for a root stored by DataCenter, the parent is the
 * DataCenter itself.
 */
package com.tencent.lightalk.datasync;

import java.io.PrintStream;

public abstract class AbstractSyncable implements Syncable {
    ListenerList listeners = new ListenerList(this);
    private String name;
    protected Syncable parent;

    @Override
    public final void addDataChangeListener(DataChangeListener listener) {
        listeners.addListener(listener);
    }

    @Override
    public final void removeDataChangeListener(DataChangeListener listener) {
        listeners.removeListener(listener);
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final void setName(String name) {
        this.name = name;
    }

    @Override
    public final Syncable getParent() {
        return parent;
    }

    @Override
    public void setParent(Syncable parent) {
        this.parent = parent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected abstract DataChangeEvent cloneEvent(DataChangeEvent event);

    /**
     * On the main thread only main listeners are called. From any other thread, the event is
     * posted to the main handler when main listeners exist, and worker listeners are called right
     * away on the current thread.
     */
    @Override
    public void fireDataChanged(DataChangeEvent event) {
        if (SyncLog.isMainThread()) {
            listeners.notifyMainListeners(event);
        } else {
            if (listeners.hasMainListeners()) {
                notifyMainThread(event);
            }
            listeners.notifyWorkerListeners(event);
        }
    }

    private void notifyMainThread(DataChangeEvent event) {
        DataCenter.mainHandler.post(new MainThreadNotifyRunnable(this, event));
    }

    /**
     * Depth 0 is forwarded when any listener exists, and depth 1 only when a main-thread listener
     * exists; anything deeper is dropped. Each forward is a clone at depth+1, so an event arriving
     * at depth 1 goes out at depth 2 and stops there. Off the main thread, depth 0 reaches worker
     * listeners directly and main ones by posting.
     */
    protected void onDataChanged(DataChangeEvent event) {
        int depth = event.depth;
        if (SyncLog.isMainThread()) {
            switch (depth) {
                case 0:
                    if (listeners.hasListeners()) {
                        event = cloneEvent(event);
                        event.depth = depth + 1;
                        listeners.notifyMainListeners(event);
                    }
                    break;
                case 1:
                    if (listeners.hasMainListeners()) {
                        event = cloneEvent(event);
                        event.depth = depth + 1;
                        listeners.notifyMainListeners(event);
                    }
                    break;
            }
        } else {
            switch (depth) {
                case 0:
                    if (listeners.hasListeners()) {
                        event = cloneEvent(event);
                        event.depth = depth + 1;
                        listeners.notifyWorkerListeners(event);
                        notifyMainThread(event);
                    }
                    break;
                case 1:
                    if (listeners.hasMainListeners()) {
                        event = cloneEvent(event);
                        event.depth = depth + 1;
                        notifyMainThread(event);
                    }
                    break;
            }
        }
    }

    protected void notifyParent(DataChangeEvent event) {
        if (parent != null) {
            parent.onChildDataChanged(event);
        }
    }

    /**
     * A non-custom event throws before any listener or the parent is told.
     */
    @Override
    public void fireCustomDataChangeEvent(DataChangeEvent event) {
        if (!event.isCustomEvent()) {
            throw new IllegalArgumentException("wrong type of custom event.");
        }
        fireDataChanged(event);
        notifyParent(event);
    }

    /**
     * For example, level 2 prints "...." before the content.
     */
    protected void printIndented(PrintStream out, int level, String content) {
        for (int i = 0; i < level; i++) {
            out.print("..");
        }
        out.println(content);
    }
}
