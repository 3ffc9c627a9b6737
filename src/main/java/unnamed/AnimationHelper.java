package unnamed;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;

import com.tencent.lightalk.utils.NetworkUtils;

import java.lang.ref.WeakReference;

/**
 * Helpers of the call screens: time text, screen size and brightness, rings and view animations.
 */
public class AnimationHelper {

    /** Told when the ring started by playSound ends. */
    public static MediaPlayer.OnCompletionListener completionListener;

    static float savedBrightness = -1f;
    static float currentBrightness = -1f;
    static WeakReference<Activity> dimmedActivity;

    /** Seconds as "mm:ss", or "h:mm:ss" from an hour on: 65 gives "01:05". */
    public static String formatDuration(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format("%d:%02d:%02d", h, m, s);
        }
        return String.format("%02d:%02d", m, s);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getDensityDpi(Context context) {
        return metrics(context).densityDpi;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The brightness last set on a call screen; 1 (full) before any was set. */
    public static float getScreenBrightness() {
        return currentBrightness < 0 ? 1.0f : currentBrightness;
    }

    /** Sets the window brightness of the activity; the first call keeps the brightness to restore. */
    public static void setScreenBrightness(Activity activity, float brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        if (dimmedActivity == null || dimmedActivity.get() != activity) {
            savedBrightness = lp.screenBrightness;
            dimmedActivity = new WeakReference<Activity>(activity);
        }
        lp.screenBrightness = brightness;
        activity.getWindow().setAttributes(lp);
        currentBrightness = brightness;
    }

    public static void restoreScreenBrightness(VideoChatContext context) {
        Activity activity = dimmedActivity == null ? null : dimmedActivity.get();
        if (activity != null) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.screenBrightness = savedBrightness;
            activity.getWindow().setAttributes(lp);
        }
        dimmedActivity = null;
        currentBrightness = -1f;
    }

    /**
     * Plays a sound resource loopCount times (-1: until stopSound) through the context's audio
     * routing; listener is told when it ends.
     */
    public static void playSound(VideoChatContext context, int resId, int loopCount, MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
        context.getAudioSession().startRing(resId, loopCount, null);
    }

    public static void stopSound(VideoChatContext context) {
        completionListener = null;
        context.getAudioSession().stopRing();
    }

    /** Stops the calling tone and the screen animations of a call that could not be placed. */
    public static void stopAnimation(VideoChatContext context) {
        stopSound(context);
        restoreScreenBrightness(context);
    }

    public static void startAnimation(View view, int animRes) {
        if (view != null) {
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), animRes));
        }
    }

    public static int getNetworkType(Context context) {
        return NetworkUtils.getNetworkType(context);
    }

    public static void setAccessibilityText(View view, String text) {
        if (view != null) {
            view.setContentDescription(text);
        }
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
