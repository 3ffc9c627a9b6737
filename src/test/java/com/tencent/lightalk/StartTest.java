/*
 * Starts SplashActivity with a launcher intent and checks which screen it sends the user to. With
 * no account it is the phone sign-in screen; after StartApp.signIn it is MainActivity, whose
 * navigator then holds the main page fragment. Robolectric records started activities instead of
 * opening them, so each test runs the paused main looper and then reads the next intent from the
 * application shadow.
 */
package com.tencent.lightalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tencent.lightalk.account.login.LoginPhoneActivity;
import com.tencent.lightalk.app.QCallApplication;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/**
 * The start: the launcher screen sends a new user to sign-in and a signed-in one to the main tabs.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartTest {

    /**
     * Names SplashActivity explicitly, so the test does not depend on resolving the launcher
     * category through the package manager.
     */
    static Intent launcherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        return intent;
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void newUserIsSentToSignIn() {
        Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup();
        // One second of looper time is enough for the splash to forward a new user; the signed-in
        // case below runs six seconds instead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = nextStarted();
        assertNotNull(next);
        assertEquals(LoginPhoneActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signedInUserReachesTheMainTabs() throws Exception {
        StartApp.signIn("10001");
        // Checks that the sign-in took hold before the splash is built, since the splash chooses
        // its next screen from that state.
        assertTrue(QCallApplication.getInstance().isLogined());
        Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent next = nextStarted();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // MainActivity is built from the intent the splash sent, so it receives the same extras a
        // real start would.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.navigator.getCurrentFragment() instanceof MainPageFragment);
    }
}
