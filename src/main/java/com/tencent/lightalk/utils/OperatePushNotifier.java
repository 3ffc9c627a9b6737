package com.tencent.lightalk.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.tencent.lightalk.R;
import com.tencent.qphone.base.util.BaseApplication;

/**
 * Shows an operations push (an announcement with an action link) as a system notification while
 * the app is not in front. Tapping it opens the link, or the app when there is none.
 */
public class OperatePushNotifier {

    private static final String TAG = "OperatePush";
    private static OperatePushNotifier instance;

    public static synchronized OperatePushNotifier getInstance() {
        if (instance == null) {
            instance = new OperatePushNotifier();
        }
        return instance;
    }

    /**
     * One notification per push id; a later push with the same id replaces it. endTime (seconds)
     * is when the push stops being valid; the caller shows only pushes still valid.
     */
    public void showNotification(int pushId, String description, String actionUrl, int endTime) {
        Context context = BaseApplication.getContext();
        Intent intent;
        if (!TextUtils.isEmpty(actionUrl)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(actionUrl));
        } else {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intent == null) {
                intent = new Intent();
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, pushId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String title = context.getString(R.string.app_name);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setAutoCancel(true).setContentTitle(title).setTicker(description).setContentText(description)
                .setContentIntent(contentIntent).setSmallIcon(R.drawable.logo48);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(TAG, pushId, builder.getNotification());
    }
}
