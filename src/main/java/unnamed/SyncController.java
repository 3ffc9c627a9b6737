package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Toast;

import com.tencent.lightalk.R;

/**
 * Keeps the contacts tab's two lists (all contacts and friends) in step with their data: a
 * refresh asked for several times within its delay runs once. While the phone's contacts are
 * being uploaded a tip says so.
 */
public class SyncController {

    private final Activity activity;
    private final ContactAllAdapter allAdapter;
    private final ContactListAdapter friendAdapter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refreshAll = new Runnable() {
        @Override
        public void run() {
            allAdapter.refresh();
        }
    };
    private final Runnable refreshFriends = new Runnable() {
        @Override
        public void run() {
            friendAdapter.refresh();
        }
    };
    private Toast syncingTip;
    /** When the contacts were last updated and uploaded (ms); 0 after a fresh fetch. */
    private long updateTime;
    private long uploadTime;

    public SyncController(Activity activity, ListView allListView, ListView friendListView,
            ContactAllAdapter allAdapter, ContactListAdapter friendAdapter) {
        this.activity = activity;
        this.allAdapter = allAdapter;
        this.friendAdapter = friendAdapter;
    }

    /** Rebuilds the all-contacts list after delayMs; an earlier pending rebuild is replaced. */
    public void refreshAllList(long delayMs) {
        handler.removeCallbacks(refreshAll);
        handler.postDelayed(refreshAll, delayMs);
    }

    /** Rebuilds the friend list after delayMs; an earlier pending rebuild is replaced. */
    public void refreshFriendList(long delayMs) {
        handler.removeCallbacks(refreshFriends);
        handler.postDelayed(refreshFriends, delayMs);
    }

    /** Tells the user the phone's contacts are being uploaded. */
    public void showSyncingTip() {
        stopSync();
        uploadTime = System.currentTimeMillis();
        syncingTip = Toast.makeText(activity, R.string.contact_syncing, Toast.LENGTH_LONG);
        syncingTip.show();
    }

    /** The upload ended: the tip goes. */
    public void stopSync() {
        if (syncingTip != null) {
            syncingTip.cancel();
            syncingTip = null;
        }
    }

    public void setUpdateTime(long time) {
        updateTime = time;
    }

    public void setUploadTime(long time) {
        uploadTime = time;
    }

    /** The page is going: pending rebuilds and the tip are dropped. */
    public void destroy() {
        handler.removeCallbacks(refreshAll);
        handler.removeCallbacks(refreshFriends);
        stopSync();
    }
}
