package unnamed;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Watches the phone's call state from its creation: the listener hears true when a phone call
 * rings or is taken, false when the phone is idle again. stop() ends the watch.
 */
public class CallMonitor {

    public interface CallMonitorListener {
        void onCallStateChanged(boolean calling);
    }

    private final TelephonyManager telephony;
    private final PhoneStateListener stateListener;

    public CallMonitor(Context context, final CallMonitorListener listener) {
        telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        stateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                if (listener != null) {
                    listener.onCallStateChanged(state != TelephonyManager.CALL_STATE_IDLE);
                }
            }
        };
        if (telephony != null) {
            telephony.listen(stateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    public void stop() {
        if (telephony != null) {
            telephony.listen(stateListener, PhoneStateListener.LISTEN_NONE);
        }
    }
}
