/*
 * Adapts a Runnable to a TaskCallbacks.Callback: every result, whatever it holds, runs the wrapped
 * Runnable and then returns true. The result itself is never read.
 */
package com.tencent.av;

import unnamed.TaskCallbacks;

class RunnableCallback implements TaskCallbacks.Callback {
    final /* synthetic */ Runnable runnable;
    final /* synthetic */ VideoSession session;

    RunnableCallback(VideoSession session, Runnable runnable) {
        this.session = session;
        this.runnable = runnable;
    }

    @Override
    public Object onResult(TaskCallbacks.Result result) {
        return handleResult(result);
    }

    public Boolean handleResult(TaskCallbacks.Result result) {
        this.runnable.run();
        return Boolean.valueOf(true);
    }
}
