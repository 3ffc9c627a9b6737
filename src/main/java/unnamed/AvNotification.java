/*
 * Keeps one ongoing call notification for the app, built from a custom RemoteViews layout and
 * always posted or cancelled under the same id, so each post replaces the one before. show stores
 * the caller's name, head bitmap, session id, call type and extras; rebuildNotification then picks
 * the target activity, texts and icons for that type, posts the result and marks it active.
 * updateTime rewrites the time text on the live notification, and the state text when the
 * audio-only state of the current VideoSession changes. cancelNotification and clearAll remove it,
 * and all callers share one process-wide instance from getInstance.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Process;
import android.widget.RemoteViews;

import com.tencent.av.VideoSession;
import com.tencent.av.activity.VideoChatActivity;
import com.tencent.av.activity.VideoInviteFull;
import com.tencent.lightalk.R;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.DebugLog;

import java.util.Stack;

public class AvNotification
{
  static final String TAG = "QAVNotification";
  static AvNotification instance = null;
  final int iconResId = R.drawable.ic_launcher;
  Notification notification = null;
  NotificationManager notificationManager = null;
  RemoteViews remoteViews = null;
  Context context = null;
  String name = null;
  Bitmap headBitmap = null;
  String sessionId = null;
  int type = 0;
  Bundle extras = null;
  boolean hidden = false;
  boolean active = false;
  /**
   * Stack of SavedState entries; cancelNotification pops the top entry, if there is one, and
   * reposts it instead of going inactive.
   */
  Stack savedStates = new Stack();
  NotificationTextConfig styleConfig;
  
  AvNotification(Context paramContext)
  {
    if (context == null) {
      context = paramContext.getApplicationContext();
    }
    notification = new Notification();
    notificationManager = ((NotificationManager)context.getSystemService("notification"));
    styleConfig = new NotificationTextConfig(context);
    paramContext = context;
    remoteViews = new RemoteViews(paramContext.getPackageName(), R.layout.qav_video_notification);
  }
  
  /**
   * Creates the instance on the first call with a non-null context, and later calls ignore the
   * argument. A null context before the first creation returns null.
   */
  public static AvNotification getInstance(Context paramContext)
  {
    if ((instance == null) && (paramContext != null)) {
      instance = new AvNotification(paramContext);
    }
    return instance;
  }
  
  public void show(String paramString1, Bitmap paramBitmap, String paramString2, int paramInt, Bundle paramBundle)
  {
    if (QLog.isColorLevel()) {
      QLog.d("QAVNotification", 2, "addNotification name: " + paramString1 + ", id: " + paramString2 + ", type: " + paramInt
          + ", mName: " + name + ", mId: " + sessionId + ", mType: " + type);
    }
    // The same name, the same bitmap object (compared by reference) and the same type count as the
    // notification already shown, so it is only reposted or rebuilt. The session id and extras
    // passed in are then not stored.
    if ((paramString1 != null) && (paramString1.equals(name)) && (paramBitmap == headBitmap) && (paramInt == type))
    {
      refreshNotification();
      return;
    }
    // A different call replaces an active one, so cancelNotification runs first. If a saved state
    // is stacked, it is popped and rebuilt before the new fields overwrite it.
    if (active)
    {
      if (QLog.isColorLevel()) {
        QLog.d("QAVNotification", 2, "addNotification store");
      }
      cancelNotification();
    }
    name = paramString1;
    headBitmap = paramBitmap;
    type = paramInt;
    sessionId = paramString2;
    extras = paramBundle;
    rebuildNotification();
    notificationManager.notify(R.drawable.ic_launcher, notification);
  }
  
  /**
   * Builds a fresh Notification and RemoteViews from the stored fields and posts them. The manager
   * is fetched again here, so this also works after clearAll has set it to null.
   */
  void rebuildNotification()
  {
    if (QLog.isColorLevel()) {
      QLog.d("QAVNotification", 2, "addNotification");
    }
    notification = new Notification();
    notificationManager = ((NotificationManager)context.getSystemService("notification"));
    remoteViews = new RemoteViews(context.getPackageName(), R.layout.qav_video_notification);
    // A null name becomes an empty string in the field itself, so a later show called with an
    // empty name matches it.
    if (name == null)
    {
      name = "";
      if (QLog.isColorLevel()) {
        QLog.e("QAVNotification", 2, "addNotification mName ==null");
      }
    }
    // The current process id goes with every intent as the "PID" extra.
    int pid = Process.myPid();
    Intent localIntent;
    String nameText;
    String stateText;
    // Types 40 and 45 open VideoInviteFull with the stored extras and show the name as the state
    // line. Types 41 and 46 open VideoChatActivity with fixed request texts, and types 42 and 47
    // open it with the name as title, an in-call text and the calling icons. Any other type
    // returns before posting, so active keeps its value.
    switch (type)
    {
    case 40: 
      localIntent = new Intent(context, VideoInviteFull.class);
      localIntent.addFlags(4194304);
      localIntent.addFlags(262144);
      localIntent.putExtra("PID", pid);
      if (extras != null) {
        localIntent.putExtras(extras);
      }
      nameText = context.getString(R.string.video_request_status);
      stateText = name;
      notification.tickerText = stateText;
      remoteViews.setImageViewResource(R.id.av_notification_icon, R.drawable.ic_launcher);
      notification.icon = R.drawable.logo48;
      break;
    case 41: 
      localIntent = new Intent(context, VideoChatActivity.class);
      localIntent.addFlags(268435456);
      localIntent.addFlags(4194304);
      localIntent.addFlags(262144);
      localIntent.putExtra("PID", pid);
      nameText = context.getString(R.string.video_request_status);
      stateText = context.getString(R.string.qav_notification_video_request);
      notification.tickerText = stateText;
      remoteViews.setImageViewResource(R.id.av_notification_icon, R.drawable.ic_launcher);
      notification.icon = R.drawable.logo48;
      break;
    case 42: 
      localIntent = new Intent(context, VideoChatActivity.class);
      localIntent.addFlags(268435456);
      localIntent.addFlags(4194304);
      localIntent.addFlags(262144);
      localIntent.putExtra("PID", pid);
      nameText = name;
      stateText = context.getString(R.string.qav_video_lightalk_ing);
      notification.tickerText = stateText;
      remoteViews.setImageViewResource(R.id.av_notification_icon, R.drawable.calling_noticon_black);
      notification.icon = R.drawable.calling_noticon_white;
      break;
    case 45: 
      localIntent = new Intent(context, VideoInviteFull.class);
      localIntent.addFlags(4194304);
      localIntent.addFlags(262144);
      localIntent.putExtra("PID", pid);
      if (extras != null) {
        localIntent.putExtras(extras);
      }
      nameText = context.getString(R.string.qav_notification_audio_title);
      stateText = name;
      notification.tickerText = context.getString(R.string.qav_notification_audio_title);
      remoteViews.setImageViewResource(R.id.av_notification_icon, R.drawable.ic_launcher);
      notification.icon = R.drawable.logo48;
      break;
    // tickerText is left unset in this case.
    case 46: 
      localIntent = new Intent(context, VideoChatActivity.class);
      localIntent.addFlags(268435456);
      localIntent.addFlags(4194304);
      localIntent.addFlags(262144);
      localIntent.putExtra("PID", pid);
      nameText = context.getString(R.string.qav_notification_audio_title);
      stateText = context.getString(R.string.qav_notification_audio_request);
      remoteViews.setImageViewResource(R.id.av_notification_icon, R.drawable.ic_launcher);
      notification.icon = R.drawable.logo48;
      break;
    case 47: 
      localIntent = new Intent(context, VideoChatActivity.class);
      localIntent.addFlags(268435456);
      localIntent.addFlags(4194304);
      localIntent.addFlags(262144);
      nameText = name;
      stateText = context.getString(R.string.qav_gaudio_lightalk_ing);
      notification.tickerText = stateText;
      localIntent.putExtra("PID", pid);
      remoteViews.setImageViewResource(R.id.av_notification_icon, R.drawable.calling_noticon_black);
      notification.icon = R.drawable.calling_noticon_white;
      break;
    default: 
      return;
    }
    PendingIntent localPendingIntent = null;
    if (localIntent != null) {
      localPendingIntent = PendingIntent.getActivity(context, 0, localIntent, 268435456 | PendingIntent.FLAG_IMMUTABLE);
    }
    if (styleConfig.getNameTextSize() > 0.0F) {
      remoteViews.setFloat(R.id.av_notification_name, "setTextSize", styleConfig.getNameTextSize());
    }
    if (styleConfig.getStateTextSize() > 0.0F) {
      remoteViews.setFloat(R.id.av_notification_state, "setTextSize", styleConfig.getStateTextSize());
    }
    remoteViews.setTextViewText(R.id.av_notification_name, nameText);
    remoteViews.setTextViewText(R.id.av_notification_state, stateText);
    // Failures while filling the view or posting are printed and swallowed, and active is still
    // set to true afterwards.
    try
    {
      if (headBitmap != null) {
        remoteViews.setImageViewBitmap(R.id.av_notification_head, headBitmap);
      }
      notification.flags = 2;
      notification.contentView = remoteViews;
      notification.contentIntent = localPendingIntent;
      notificationManager.notify(R.drawable.ic_launcher, notification);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    active = true;
  }
  
  /**
   * Reposts the current notification object unchanged when active; otherwise it rebuilds from the
   * stored fields, which also posts.
   */
  void refreshNotification()
  {
    if (QLog.isColorLevel()) {
      QLog.d("QAVNotification", 2, "notifyNotification mIsActive: " + active);
    }
    if (active)
    {
      notificationManager.notify(R.drawable.ic_launcher, notification);
      return;
    }
    rebuildNotification();
  }
  
  /**
   * Takes an already formatted time string and does nothing unless a notification is active. It
   * keeps VideoSession.onlyAudio in step with the session info, so the state text changes only on
   * a switch. For example, if local video turns on during an audio call, onlyAudio goes from true
   * to false and the state becomes the video in-call text.
   */
  public synchronized void updateTime(String paramString)
  {
    boolean onlyAudio = true;
    if (QLog.isColorLevel()) {
      QLog.d("QAVNotification", 2, "updateNotification mIsActive: " + active);
    }
    if (active && notification != null)
    {
      remoteViews.setTextViewText(R.id.av_notification_time, paramString);
      SessionInfo2 sessionInfo = VideoSession.getInstance().getSessionInfo();
      // the call counts as audio only while no video stream is open or paused
      if (sessionInfo.hasVideo || sessionInfo.hasRemoteVideo || sessionInfo.calling) {
        onlyAudio = false;
      }
      boolean wasOnlyAudio = VideoSession.getInstance().onlyAudio;
      if (onlyAudio != wasOnlyAudio)
      {
        DebugLog.log("QAVNotification",
            "updateNotification, localVideoOpen:%b, peerVideoOpen:%b, isVideoBeforePause:%b, isOnlyAudioNew:%b",
            new Object[] { Boolean.valueOf(sessionInfo.hasVideo), Boolean.valueOf(sessionInfo.hasRemoteVideo),
                Boolean.valueOf(sessionInfo.calling), Boolean.valueOf(wasOnlyAudio) });
        VideoSession.getInstance().onlyAudio = onlyAudio;
        String stateText = onlyAudio ? context.getString(R.string.qav_gaudio_lightalk_ing)
            : context.getString(R.string.qav_video_lightalk_ing);
        remoteViews.setTextViewText(R.id.av_notification_state, stateText);
      }
      notificationManager.notify(R.drawable.ic_launcher, notification);
    }
  }
  
  /**
   * Removes the posted notification when active. If a saved state is on the stack, it is restored
   * and reposted instead and active stays true. Only with an empty stack does the instance go
   * inactive and drop its Notification.
   */
  public synchronized void cancelNotification()
  {
    if (QLog.isColorLevel()) {
      QLog.d("QAVNotification", 2, "cancelNotification mIsActive: " + active);
    }
    if (active)
    {
      notificationManager.cancel(R.drawable.ic_launcher);
      if (savedStates.size() > 0)
      {
        if (QLog.isColorLevel()) {
          QLog.d("QAVNotification", 2, "cancelNotification restrore");
        }
        // Only name, bitmap, type and session id are restored, and extras keep whatever show
        // stored last.
        SavedState localSavedState = (SavedState)savedStates.pop();
        name = localSavedState.name;
        headBitmap = localSavedState.headBitmap;
        type = localSavedState.type;
        sessionId = localSavedState.sessionId;
        rebuildNotification();
        return;
      }
      active = false;
      notification = null;
    }
  }
  
  /**
   * Unlike cancelNotification, this ignores saved states: it empties the stack, resets type,
   * session id, name and bitmap, and drops the manager, views and notification, which the next
   * show rebuilds. Does nothing when inactive.
   */
  public synchronized void clearAll()
  {
    if (QLog.isColorLevel()) {
      QLog.d("QAVNotification", 2, "cancelNotificationEx mIsActive: " + active);
    }
    if (active)
    {
      type = 0;
      sessionId = null;
      name = null;
      headBitmap = null;
      active = false;
      savedStates.clear();
      notificationManager.cancel(R.drawable.ic_launcher);
      notificationManager = null;
      remoteViews = null;
      notification = null;
    }
  }
  
  /**
   * Cancels the same notification id without touching the singleton's fields, so the instance can
   * still count itself active afterwards.
   */
  public static void cancelAll(Context paramContext)
  {
    ((NotificationManager)paramContext.getSystemService("notification")).cancel(R.drawable.ic_launcher);
  }
  
  /**
   * Snapshot of the call fields that cancelNotification can restore; extras are not part of it.
   */
  class SavedState
  {
    String name;
    String sessionId;
    Bitmap headBitmap;
    int type;
    
    SavedState(String paramString1, Bitmap paramBitmap, String paramString2, int paramInt)
    {
      name = paramString1;
      headBitmap = paramBitmap;
      sessionId = paramString2;
      type = paramInt;
    }
  }
}
