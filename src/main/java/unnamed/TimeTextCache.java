/*
 * Caches formatted call-time strings per card id until the next local midnight, after which the
 * whole cache is dropped and strings are formatted again. One lazily created instance serves all
 * callers.
 */
package unnamed;

import android.content.Context;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.mobileqq.widget.TimeFormatter;

import java.util.Calendar;
import java.util.HashMap;

public class TimeTextCache {

    private final String TAG = TimeTextCache.class.getName();
    private long expireTime;

    private HashMap cache;

    private TimeTextCache() {
        init(QCallApplication.getInstance());
    }

    private void init(Context ctx) {
        cache = new HashMap();
        resetExpireTime();
    }

    /**
     * Expiry is the start of tomorrow: today plus one day with hour, minute and second set to
     * zero.
     */
    private void resetExpireTime() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);// tomorrow
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        expireTime = c.getTimeInMillis();
    }

    /**
     * Checking validity also performs the reset, so false means the cache was just emptied.
     */
    private boolean isCacheValid() {
        boolean result = true;
        long now = System.currentTimeMillis();
        if (now >= expireTime) {
            resetExpireTime();
            cache.clear();
            result = false;
        }
        return result;
    }

    public String formatTime(String cardId, long callTime) {
        String result = null;
        HashMap cacheToDate = (HashMap) cache.get(cardId);
        // Only a lookup for a known card checks expiry; a new card simply gets a fresh map.
        if (cacheToDate == null || !isCacheValid()) {
            cacheToDate = new HashMap();
            cache.put(cardId, cacheToDate);
        } else {
            result = (String) cacheToDate.get("" + callTime);
            if (result != null) {
                return result;
            }
            // Each card's map holds at most one entry: a miss clears it first, so alternating
            // times for one card always reformat.
            cacheToDate.clear();
        }
        // callTime is in seconds; 5 becomes 5000 ms before formatting.
        result = TimeFormatter.formatDateTime(callTime * 1000L, true).toString();
        cacheToDate.put("" + callTime, result);
        return result;
    }

    public void clearCache() {
        if (cache != null) {
            cache.clear();
        }
    }

    private static class SingletonHolder {
        /**
         * Created on the first getInstance call, when this holder class is initialised.
         */
        private static TimeTextCache INSTANCE = new TimeTextCache();
    }

    public static TimeTextCache getInstance() {
        return SingletonHolder.INSTANCE;
    }
}
