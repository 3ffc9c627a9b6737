package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.av.VideoSession;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.Discussion;
import com.tencent.lightalk.data.DiscussionMember;
import com.tencent.lightalk.data.Friend;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.sharp.jni.TraeAudioSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The context of calls in this process: the application, the main-thread handler, the call
 * session, the audio routing that plays rings, and the observers of the call. Observers added
 * here also receive VideoHandler's results, since they are registered with the application.
 */
public class VideoChatContext {

    static final String TAG = "VideoChatContext";

    private static VideoChatContext instance;

    private final QCallApplication application;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<VideoObserver> observers = new ArrayList<VideoObserver>();
    private VideoSession session;
    private TraeAudioSession audioSession;

    VideoChatContext(QCallApplication application) {
        this.application = application;
    }

    /** The context of the running application; a new application gets a new one. */
    public static synchronized VideoChatContext getInstance() {
        if (instance == null || instance.application != QCallApplication.getInstance()) {
            instance = new VideoChatContext(QCallApplication.getInstance());
            // the session listens for incoming calls from the start
            instance.getVideoSession();
        }
        return instance;
    }

    /** The head of uin for the call screens, or the default head when none is stored. */
    public static Drawable getFaceDrawable(String uin) {
        Bitmap bitmap = CallDataManager.getFaceBitmap(0, uin);
        if (bitmap != null) {
            return new BitmapDrawable(QCallApplication.getInstance().getResources(), bitmap);
        }
        return ImageUtil.getDefaultFaceDrawable();
    }

    public synchronized VideoSession getVideoSession() {
        if (session == null) {
            session = new VideoSession(this);
        }
        return session;
    }

    public Handler getHandler() {
        return handler;
    }

    public QCallApplication getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    /** The state of the call session (SessionInfo2.state). */
    public int getCallState() {
        return getVideoSession().getSessionInfo().state;
    }

    public int getMode() {
        return getVideoSession().getSessionInfo().mode;
    }

    public String getCurrentUin() {
        return application.getAccountId();
    }

    /**
     * The name to show: of a discussion (type 3000), of a discussion member (1004, in the group
     * given) or of a friend; the uin when none is known.
     */
    public String getDisplayName(int type, String uin, String groupUin) {
        String name = null;
        if (type == 3000) {
            Discussion discussion = discussions().getDiscussion(uin);
            name = discussion == null ? null : discussion.name;
        } else if (type == 1004 && groupUin != null) {
            DiscussionMember member = discussions().getDiscussionMember(groupUin, uin);
            name = member == null ? null : member.membernickname;
        } else {
            Friend friend = ((FriendFacade) application.getAppController().getService(2)).getFriendByUin(uin);
            name = friend == null ? null : friend.name;
        }
        return TextUtils.isEmpty(name) ? uin : name;
    }

    /** The stored head of uin (type as the face store names it), or null. */
    public Bitmap getFaceBitmap(String owner, int type, String uin, String extra, boolean round) {
        return CallDataManager.getFaceBitmap(type, uin);
    }

    public int getMemberCount(String discussionUin) {
        return discussions().getMemberCount(discussionUin);
    }

    /** The conversation the group call belongs to becomes the current one. */
    public void updateSession(int type, String uin) {
        SessionManager.getInstance().currentPeerUin = uin;
    }

    DiscussionFacade discussions() {
        return (DiscussionFacade) application.getAppController().getService(7);
    }

    public int getRingerMode() {
        AudioManager am = (AudioManager) application.getSystemService(Context.AUDIO_SERVICE);
        return am == null ? AudioManager.RINGER_MODE_NORMAL : am.getRingerMode();
    }

    /** Audio routing, made on first use; rings report their end to AnimationHelper.completionListener. */
    public synchronized TraeAudioSession getAudioSession() {
        if (audioSession == null) {
            audioSession = new TraeAudioSession(application, new TraeAudioCallbackHandler());
            audioSession.startService("DEVICE_EARPHONE;DEVICE_SPEAKERPHONE;DEVICE_BLUETOOTHHEADSET;DEVICE_WIREDHEADSET;");
        }
        return audioSession;
    }

    public void addStateListener(VideoObserver observer) {
        synchronized (observers) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
        application.addListener(observer);
    }

    public void removeStateListener(VideoObserver observer) {
        synchronized (observers) {
            observers.remove(observer);
        }
        application.removeListener(observer);
    }

    public int getObserverCount() {
        synchronized (observers) {
            return observers.size();
        }
    }

    /** Hands a session event to every observer on the main thread. */
    public void notifyObservers(final Object[] event) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                public void run() {
                    notifyObservers(event);
                }
            });
            return;
        }
        VideoObserver[] copy;
        synchronized (observers) {
            copy = observers.toArray(new VideoObserver[observers.size()]);
        }
        for (VideoObserver observer : copy) {
            observer.onSessionEvent(event);
        }
    }

    /** Ends the session and the audio routing of this process; observers stay registered. */
    public synchronized void release() {
        if (session != null) {
            session.releaseOnSignOut();
        }
        if (audioSession != null) {
            audioSession.stopService();
            audioSession.release();
            audioSession = null;
        }
    }
}
