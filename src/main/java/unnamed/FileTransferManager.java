package unnamed;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Hands file transfer events to the chat rows showing those files. A row registers its view with
 * a callback; notifyTransfer, from any thread, reaches every registered callback on the main
 * thread, and each callback picks the events of its own message.
 */
public class FileTransferManager {

    public interface FileTransferCallback {
        void onTransferUpdate(View view, FileTransferMessage msg, int status, int progress);
    }

    private static FileTransferManager instance;

    private final Map<View, FileTransferCallback> listeners = new WeakHashMap<View, FileTransferCallback>();
    private final MessageHandler handler = new MessageHandler(this, Looper.getMainLooper());

    public static synchronized FileTransferManager getInstance(Context context) {
        if (instance == null) {
            instance = new FileTransferManager();
        }
        return instance;
    }

    public void registerListener(View view, FileTransferCallback callback) {
        synchronized (listeners) {
            listeners.put(view, callback);
        }
    }

    public void clearRegistrations() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

    /** A transfer changed: status is the transfer's state code, progress its percentage. */
    public void notifyTransfer(FileTransferMessage msg, int status, int progress) {
        handler.obtainMessage(status, progress, 0, msg).sendToTarget();
    }

    void dispatchMessage(Message message) {
        List<Map.Entry<View, FileTransferCallback>> entries;
        synchronized (listeners) {
            entries = new ArrayList<Map.Entry<View, FileTransferCallback>>(listeners.entrySet());
        }
        for (Map.Entry<View, FileTransferCallback> e : entries) {
            if (e.getKey() == null) {
                continue;
            }
            e.getValue().onTransferUpdate(e.getKey(), (FileTransferMessage) message.obj, message.what, message.arg1);
        }
    }
}
