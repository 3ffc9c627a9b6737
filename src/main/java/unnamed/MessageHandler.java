/*
 * Forwards every message delivered on the given looper's thread to the manager's dispatchMessage,
 * so the manager does the handling on that thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MessageHandler extends Handler
{
    final FileTransferManager manager;


    MessageHandler(FileTransferManager manager, Looper looper)
    {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message message)
    {
        manager.dispatchMessage(message);
    }
}
