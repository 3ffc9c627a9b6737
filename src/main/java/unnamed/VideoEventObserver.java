/*
 * Receives java.util.Observable notifications and turns each one into a call on one of the
 * protected hooks, which do nothing until a subclass overrides them. update checks the calling
 * thread: off the main thread, it posts a MainThreadTask to a Handler on the main Looper, which
 * later calls dispatchEvent; on the main thread, it dispatches at once. dispatchEvent unpacks the
 * Object[] by its leading Integer code and casts the rest to the types each hook takes.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.tencent.av.service.RecvMsg;

import java.util.Observable;
import java.util.Observer;

public class VideoEventObserver implements Observer {
    static final String TAG = "VideoObserver";

    Handler mainHandler = null;

    @Override
    public void update(Observable o, Object arg) {
        Looper mainLooper = Looper.getMainLooper();
        // Events are always handled on the main thread.
        if (Thread.currentThread() != mainLooper.getThread()) {
            if (mainHandler == null) {
                // Created on the first update that arrives off the main thread, then reused.
                mainHandler = new Handler(mainLooper);
            }
            // Returning here stops the event from being handled twice: once now, on the wrong
            // thread, and again when the posted task runs.
            mainHandler.post(new MainThreadTask(this, arg));
            return;
        }
        dispatchEvent(arg);
    }

    // data is an Object[] whose first element is the event code, followed by its arguments.
    void dispatchEvent(Object data){
        Object[] objArr = (Object[]) data;
        // An unknown code falls through and is ignored; an element of the wrong type throws
        // ClassCastException, and a null code throws NullPointerException when unboxed.
        switch ((Integer) objArr[0]){
            case 10:
                onReset();
                break;
            case 12:
                onRecvMsg((RecvMsg) objArr[1]);
                break;
            case 21:
                onIntEvent(((Integer) objArr[1]).intValue());
                break;
            case 61:
                // Values wrapped in a long[] are unwrapped by reading element 0. Example: {61, 5L,
                // new long[]{7}, true} calls onLongLongBoolEvent(5, 7, true).
                onLongLongBoolEvent(((Long) objArr[1]).longValue(), ((long[]) objArr[2])[0], ((Boolean) objArr[3]).booleanValue());
                break;
            case 63:
                onFlagChanged(((long[]) objArr[1])[0], ((Boolean) objArr[2]).booleanValue());
                break;
            case 64:
                onLongCompleted(((Long) objArr[1]).longValue());
                break;
            case 66:
                onLongEvent(((Long) objArr[1]).longValue());
                break;
            case 67:
                onLongReleased(((Long) objArr[1]).longValue());
                break;
            case 68:
                onLongIntEvent(((Long) objArr[1]).longValue(), ((Integer) objArr[2]).intValue());
                break;
            case 62:
                onLongPairEvent(((Long) objArr[1]).longValue(), ((long[]) objArr[2])[0]);
                break;
            case 79:
                onLongBoolEvent(((Long)objArr[1]).longValue(), ((Boolean)objArr[2]).booleanValue());
                break;
        }
    }

    protected void onReset() {}

    protected void onLongPairEvent(long x, long y) {}

    protected void onLongCompleted(long val) {}

    protected void onLongLongBoolEvent(long x, long y, boolean flag) {}

    protected void onLongIntEvent(long x, int y) {}

    protected void onLongReleased(long val) {}

    protected void onFlagChanged(long x, boolean flag) {}

    protected void onLongBoolEvent(long x, boolean flag) {}

    protected void onLongEvent(long val) {}

    protected void onRecvMsg(RecvMsg recvMsg) {}

    protected void onIntEvent(int val) {}
}
