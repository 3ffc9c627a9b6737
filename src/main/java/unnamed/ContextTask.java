/*
 * Runnable that passes the Context captured at construction to DeviceHelper.process each time it
 * runs.
 */
package unnamed;

import android.content.Context;

public final class ContextTask implements Runnable {

    /**
     * 上下文
     */
    private Context context;

    public ContextTask(Context cx) {
        this.context = cx;
    }

    @Override
    public final void run() {
        DeviceHelper.process(this.context);
    }
}
