/*
 * Tracks which friends count as newly added and notifies Observers when that set changes.
 * updateNewFriendsFromCache rebuilds the set from the friend service by comparing each newAddTime
 * with the last read time. markRead stamps each listed friend with a read time, saves that time
 * through AdPrefs and starts an immediate expiry pass. A main-looper handler then runs
 * expireReadEntries every minute, dropping friends whose read stamp is five minutes old and
 * passing their uins to the friend handler. promptState goes to prompt when unread friends appear,
 * to read after markRead, and back to none when cleared or when no new friend remains.
 */
package unnamed;

import java.lang.ref.WeakReference;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class NewFriendHelper extends Observable {
    private static final long PROMPT_DURATION = 300000;
    private static final long UPDATE_INTERVAL = 60000;
    private static final String TAG = "Q.friend.NewFriendHelper";
    private static final int MSG_UPDATE = 0;
    private static final byte STATE_NONE = 0;
    private static final byte STATE_PROMPT = (byte) 1;
    private static final byte STATE_READ = (byte) 2;
    /**
     * STATE_PROMPT means unread new friends exist, and STATE_READ means they were seen but the
     * prompt is still showing; hasNewFriends and hasPrompt read this field.
     */
    private byte promptState = STATE_NONE;
    private Comparator comparator = new NewFriendComparator(this);
    private Handler handler = new NewFriendHandler(Looper.getMainLooper());
    private long lastUpdateTime;
    /**
     * The sorted list, guarded by synchronizing on itself; newFriendsByUin holds the same friends
     * keyed by qcallUin for counts and lookups.
     */
    private final List newFriends = new ArrayList();
    private final Map newFriendsByUin = new ConcurrentHashMap();
    /**
     * Maps each uin to the time of the markRead call that first listed it; expireReadEntries
     * removes entries older than PROMPT_DURATION.
     */
    private final Map readTimeByUin = new ConcurrentHashMap();
    /**
     * Loaded from AdPrefs, so friends added before a read in an earlier run do not count as unread
     * again.
     */
    private long lastReadTime = AdPrefs.getLastNewFrdReadTime();

    public void updateNewFriendsFromCache() {
        QCallApplication application = QCallApplication.getInstance();
        if (application != null) {
            Friend[] allFriends = ((FriendFacade)application.getAppController().getService(2)).getAllFriends();
            List<Friend> tempNewFriends = new ArrayList(allFriends.length / 2);
            long currTime = System.currentTimeMillis();
            newFriendsByUin.clear();
            for (Friend friend : allFriends) {
                if (friend != null && friend.newAddTime > 0) {
                    // An add time later than now is clamped to now on the cached Friend object
                    // itself.
                    if (friend.newAddTime > currTime) {
                        friend.newAddTime = currTime;
                    }
                    // A friend added after the last read is unread and turns the prompt on; one
                    // already read stays listed only while its read stamp t satisfies t + 300000 >
                    // currTime.
                    if (friend.newAddTime > lastReadTime) {
                        tempNewFriends.add(friend);
                        newFriendsByUin.put(friend.qcallUin, friend);
                        promptState = STATE_PROMPT;
                    } else if (readTimeByUin.containsKey(friend.qcallUin) && ((Long) readTimeByUin.get(friend.qcallUin)).longValue() + PROMPT_DURATION > currTime) {
                        tempNewFriends.add(friend);
                        newFriendsByUin.put(friend.qcallUin, friend);
                    }
                }
            }
            // Sorting is done outside the lock and the shared list is replaced under it, so
            // getNewFriends never copies a half-built list.
            Collections.sort(tempNewFriends, comparator);
            synchronized (newFriends) {
                newFriends.clear();
                newFriends.addAll(tempNewFriends);
            }
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "updateNewFriendsFromCache|count=" + newFriendsByUin.size());
            }
            setChanged();
            notifyObservers();
        }
    }

    public void markRead() {
        // STATE_NONE is left unchanged, so markRead never raises a prompt.
        if (promptState == STATE_PROMPT) {
            promptState = STATE_READ;
        }
        boolean changed = false;
        long currTime = System.currentTimeMillis();
        synchronized (newFriends) {
            for (Friend friend : (List<Friend>) newFriends) {
                // Friends already stamped keep their first read time, so repeated markRead calls
                // do not extend their five minutes.
                if (!readTimeByUin.containsKey(friend.qcallUin)) {
                    readTimeByUin.put(friend.qcallUin, Long.valueOf(currTime));
                    changed = true;
                }
            }
        }
        // lastReadTime advances only when a new stamp was added, and then equals that stamp, so
        // friends added up to this moment are no longer unread on the next rebuild.
        if (changed) {
            lastReadTime = currTime;
            AdPrefs.setLastNewFrdReadTime(lastReadTime);
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "markRead|totalCount=" + readTimeByUin.size());
            }
        }
        // Runs an expiry pass at once and restarts the one-minute cycle from there.
        scheduleUpdate();
    }

    public boolean hasNewFriends() {
        return promptState == STATE_PROMPT;
    }

    public boolean hasPrompt() {
        return promptState != STATE_NONE;
    }

    public void clearPromptFlag() {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "clearPromptFlag");
        }
        if (promptState != STATE_NONE) {
            StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8004323", "0X8004323", 0, 0, "", "", "", "");
        }
        promptState = STATE_NONE;
        setChanged();
        // The false argument lets observers tell this notification apart from the argument-less
        // ones sent after list changes.
        notifyObservers(Boolean.valueOf(false));
    }

    public List getNewFriends() {
        // A copy is returned, so callers can iterate it without holding the lock.
        List<Friend> result = new ArrayList(newFriends.size());
        synchronized (newFriends) {
            result.addAll(newFriends);
        }
        return result;
    }

    public int getNewFriendCount() {
        return newFriendsByUin.size();
    }

    public boolean isNewFriend(String uin) {
        return newFriendsByUin.containsKey(uin);
    }

    private void expireReadEntries() {
        lastUpdateTime = SystemClock.uptimeMillis();
        ArrayList<String> uins = new ArrayList();
        long currTime = System.currentTimeMillis();
        // Removing keys from a ConcurrentHashMap while iterating its key set does not throw
        // ConcurrentModificationException.
        for (String uin : (Set<String>) readTimeByUin.keySet()) {
            if (((Long) readTimeByUin.get(uin)).longValue() + PROMPT_DURATION <= currTime) {
                readTimeByUin.remove(uin);
                Friend f = (Friend) newFriendsByUin.remove(uin);
                if (f != null) {
                    synchronized (newFriends) {
                        newFriends.remove(f);
                    }
                }
                uins.add(uin);
            }
        }
        // Expired uins are sent to the friend handler in one call, and only when at least one
        // expired.
        if (uins.size() > 0) {
            FriendHandler handler = (FriendHandler) QCallApplication.getInstance().getAppController().getHandler(1);
            handler.updateNewFriendTimeStamp(uins);
        }
        // When no new friend remains, the prompt is cleared whatever state it was in.
        if (newFriendsByUin.isEmpty()) {
            promptState = STATE_NONE;
        }
        setChanged();
        notifyObservers();
    }

    private void scheduleUpdate() {
        handler.removeMessages(MSG_UPDATE);
        postNextUpdate(0);
    }

    public void resumeSync() {
        long firstDelay = 0;
        if (!handler.hasMessages(MSG_UPDATE)) {
            if (lastUpdateTime != 0) {
                // Example: resumed 20000 ms after the last pass, the first update waits 40000 ms;
                // a longer gap clamps to 0, and a first-ever call posts at once.
                firstDelay = UPDATE_INTERVAL - (SystemClock.uptimeMillis() - lastUpdateTime);
                if (firstDelay < 0) {
                    firstDelay = 0;
                }
            }
            postNextUpdate(firstDelay);
        }
    }

    public void stopSync() {
        handler.removeMessages(MSG_UPDATE);
    }

    private void postNextUpdate(long nextDelay) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "postNextSync:delay=" + nextDelay);
        }
        handler.sendMessageDelayed(handler.obtainMessage(MSG_UPDATE, new WeakReference(this)), nextDelay);
    }

    public void clearAll() {
        newFriendsByUin.clear();
        newFriends.clear();
        readTimeByUin.clear();
        // Observers are detached as well, so this instance notifies no one afterwards; promptState
        // and lastReadTime keep their values.
        deleteObservers();
    }

    private static class NewFriendHandler extends Handler {
        public NewFriendHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case MSG_UPDATE: {
                    NewFriendHelper helper = (NewFriendHelper) ((WeakReference) message.obj).get();
                    if (helper == null) {
                        if (QLog.isColorLevel()) {
                            QLog.d(TAG, 2, "handle MSG_UPDATE_NEW_ADD_TIME:NewFriendHelper is released.");
                        }
                        break;
                    }
                    helper.expireReadEntries();
                    // Each pass schedules the next one a fixed minute later, until stopSync
                    // removes it or the helper is collected.
                    helper.postNextUpdate(UPDATE_INTERVAL);
                    break;
                }
                default:
                    break;
            }
        }
    }
}
