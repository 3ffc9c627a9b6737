/*
 * Robolectric tests of the guest code dialog screen, run against the shared SignInServer state
 * that each test clears first. Each test builds the screen from an intent that names the room,
 * waits for its code dialog to show, and then answers or cancels through the dialog's buttons. The
 * looper is paused and answers come from worker threads, so waitFor alternates running the main
 * looper with short real sleeps until the expected state appears. One test sends a wrong code and
 * then the right one; the other cancels.
 */
package com.tencent.lightalk.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.tencent.lightalk.R;

import java.time.Duration;

import oicq.wlogin_sdk.server.SignInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * A guest joins a room by its number: the sign-in service asks for the code of a picture, the
 * code dialog takes it, and the guest's number goes back to the screen that asked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@LooperMode(LooperMode.Mode.PAUSED)
public class GuestVerifyDialogTest {
    /**
     * Sent as the screen's room extra and used as the key for every pictureCode lookup.
     */
    static final long ROOM = 8866;

    @Before
    public void setUp() {
        // Without the reset, a picture code or guest left by an earlier test could satisfy the
        // waits below.
        SignInServer.reset();
    }

    /** Runs the main looper until the condition holds (the answers come from worker threads). */
    static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // At most 100 rounds, each moving the paused looper clock 200 ms and sleeping 25 ms, which
        // is about 20 s of looper time and 2.5 s of real time.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(25);
        }
        // Fails the test if the condition is still false after the last round.
        assertTrue(condition.call());
    }

    /**
     * Types the code and presses the right button without waiting, so each caller waits for the
     * outcome itself.
     */
    static void answer(final GuestVerifyDialog screen, String code) {
        screen.inputEdit.setText(code);
        screen.verifyDialog.findViewById(R.id.dialogRightBtn).performClick();
    }

    @Test
    public void theGuestGetsANumberWithThePicturesCodeAndAWrongCodeBringsANewPicture() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        GuestVerifyDialog.start(caller, String.valueOf(ROOM), 7);
        // start only records a launch for result, so the intent is read back from the caller and
        // the screen is built by hand from it.
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        final GuestVerifyDialog screen = Robolectric.buildActivity(GuestVerifyDialog.class, intent).setup().get();

        // The dialog field stays null until the screen creates it, so null is checked before
        // isShowing.
        waitFor(() -> screen.verifyDialog != null && screen.verifyDialog.isShowing());
        final String first = SignInServer.pictureCode(ROOM);
        assertNotNull(first);

        // This always picks a code that differs from the real one: 4321 if the real code is 1234,
        // and 1234 otherwise.
        answer(screen, first.equals("1234") ? "4321" : "1234");
        // A wrong answer makes the server hold a new code for the room, and the dialog then shows
        // again.
        waitFor(() -> !first.equals(SignInServer.pictureCode(ROOM)));
        waitFor(() -> screen.verifyDialog.isShowing());
        assertFalse(screen.isFinishing());
        assertEquals(1, screen.retryCount);
        assertEquals("", screen.inputEdit.getText().toString());

        // Reads the current code because the first one was replaced.
        answer(screen, SignInServer.pictureCode(ROOM));
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertNull(result.getStringExtra("errormsg"));
        // parseLong throws if the extra is missing, which also fails the test.
        long guest = Long.parseLong(result.getStringExtra("mQid"));
        // a number of its own, with no phone behind it
        assertNotNull(SignInServer.nickOf(guest));
        assertNull(SignInServer.mobileOf(guest));
        // The room's code is gone once it has been used.
        assertNull(SignInServer.pictureCode(ROOM));
    }

    @Test
    public void cancellingTheCodeClosesTheScreenWithoutANumber() throws Exception {
        Intent intent = new Intent().putExtra("mRoomStr", String.valueOf(ROOM));
        final GuestVerifyDialog screen = Robolectric.buildActivity(GuestVerifyDialog.class, intent).setup().get();
        waitFor(() -> screen.verifyDialog != null && screen.verifyDialog.isShowing());
        // The checks run without waiting, so cancelling must finish the screen within the click.
        screen.verifyDialog.findViewById(R.id.dialogLeftBtn).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertNull(shadowOf(screen).getResultIntent());
    }
}
