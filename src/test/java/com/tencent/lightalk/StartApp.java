package com.tencent.lightalk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start command (see README): starts the app in Robolectric from the manifest's Application
 * and launcher activity, follows the activities it starts until it settles, prints the texts on
 * the screen and writes a screenshot to target/start-screen.png.
 * Run with: mvn -q test -Dtest=StartApp
 * With -Dstart.account=NUMBER the account is signed in first, so the start goes on to the main tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // the host's media player knows no file by itself: each of the app's sounds plays half a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        String account = System.getProperty("start.account", "").trim();
        if (account.length() > 0) {
            signIn(account);
            System.out.println("Signed in: " + account);
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        launcher.setComponent(new ComponentName(app, info.activityInfo.name));
        launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Activity current = settle(launcher);
        System.out.println("Screen: " + current.getClass().getName());
        View root = current.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (((ViewGroup) current.findViewById(android.R.id.content)).getChildCount() == 0
                && dialog != null && dialog.isShowing()) {
            // a screen with no content of its own, such as the upgrade notice, shows its dialog
            root = dialog.getWindow().getDecorView();
        }
        List<String> texts = new ArrayList<String>();
        collectTexts(root, texts);
        for (String text : texts) {
            System.out.println("  " + text);
        }
        File png = new File("target/start-screen.png");
        screenshot(root, png);
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Leaves the account signed in the way a finished sign-in (QCallLoginService) does. The app's
     * classes are reached by name so that this runner compiles whatever part of the app is built.
     */
    static void signIn(String uin) throws Exception {
        Class<?> msf = Class.forName("com.tencent.lightalk.msf.sdk.MsfSdkUtils");
        msf.getMethod("addSimpleAccount", String.class).invoke(null, uin);
        msf.getMethod("updateSimpleAccount", String.class, boolean.class).invoke(null, uin, true);
        Class<?> accountClass = Class.forName("com.tencent.qphone.base.remote.SimpleAccount");
        Object account = accountClass.getConstructor().newInstance();
        accountClass.getMethod("setUin", String.class).invoke(account, uin);
        // the number the sign-in service answers with (none for a number it doesn't know)
        Object mobile = Class.forName("oicq.wlogin_sdk.server.SignInServer").getMethod("mobileOf", long.class)
                .invoke(null, Long.parseLong(uin));
        accountClass.getMethod("setPhoneNum", String.class).invoke(account, mobile);
        accountClass.getMethod("setLogined", boolean.class).invoke(account, true);
        Class<?> appClass = Class.forName("com.tencent.lightalk.app.QCallApplication");
        Object app = appClass.getMethod("getInstance").invoke(null);
        appClass.getMethod("setAccount", accountClass).invoke(app, account);
        appClass.getMethod("setLogined").invoke(app);
        appClass.getMethod("saveAccountState").invoke(app);
    }

    /**
     * Starts the intent and every activity started after it, until no new one is started; returns
     * the last one still open.
     */
    static Activity settle(Intent intent) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Activity current = null;
        for (int i = 0; intent != null && i < 10; i++) {
            System.out.println("Start: " + intent.getComponent().getClassName());
            Activity activity;
            try {
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass(intent), intent);
                controller.setup();
                activity = controller.get();
                idle();
            } catch (RuntimeException | LinkageError e) {
                // The screen could not open: say why and stay on the one before it.
                System.out.println("  could not open: " + e);
                if (current == null) {
                    throw e;
                }
                break;
            }
            if (current == null || !activity.isFinishing()) {
                current = activity;
            }
            intent = shadowOf(app).getNextStartedActivity();
            while (intent != null && intent.getComponent() == null) {
                // an action one of the app's screens takes (such as the upgrade notice) opens it
                ResolveInfo own = app.getPackageManager().resolveActivity(intent, 0);
                if (own != null) {
                    intent.setClassName(app, own.activityInfo.name);
                } else {
                    intent = shadowOf(app).getNextStartedActivity();
                }
            }
        }
        return current;
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main looper and background work run for the app's own delays (up to 6 s). */
    static void idle() throws InterruptedException {
        for (int i = 0; i < 12; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void collectTexts(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    static void screenshot(View root, File file) throws Exception {
        int width = root.getWidth();
        int height = root.getHeight();
        if (width == 0 || height == 0) {
            android.util.DisplayMetrics dm = root.getResources().getDisplayMetrics();
            root.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, dm.widthPixels, dm.heightPixels);
            width = dm.widthPixels;
            height = dm.heightPixels;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // views animate by the window's drawing time, which only a real frame sets: draw at now
        Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
        if (attachInfo != null) {
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", android.os.SystemClock.uptimeMillis());
        }
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }
}
