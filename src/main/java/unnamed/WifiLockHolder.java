/*
 * Holds one Wi‑Fi lock built lazily from the stored context, type and tag. Acquire skips the call
 * when the lock is already held, and release drops the lock so the next acquire creates a new one.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;

public class WifiLockHolder {

    Context context = null;
    int lockType = 0;
    String lockTag = null;
    WifiManager.WifiLock wifiLock = null;

    public WifiLockHolder(Context context, int lockType, String lockTag) {
        this.context = context;
        this.lockType = lockType;
        this.lockTag = lockTag;
    }

    public boolean acquire() {
        if (wifiLock == null) {
            wifiLock = ((WifiManager)context.getSystemService("wifi")).createWifiLock(lockType, lockTag);
        }
        // Returns false when createWifiLock yields no lock, leaving nothing held.
        if (wifiLock == null) {
            return false;
        }
        if (wifiLock.isHeld() == false) {
            wifiLock.acquire();
        }
        return true;
    }

    public void release() {
        // Nothing happens when no lock is held, and an existing unheld lock object is kept for the
        // next acquire.
        if (isHeld()) {
            wifiLock.release();
            wifiLock = null;
        }
    }

    public boolean isHeld() {
        if (wifiLock == null) {
            return false;
        }
        return wifiLock.isHeld();
    }
}
