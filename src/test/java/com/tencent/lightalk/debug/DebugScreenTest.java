/*
 * Drives the debug screen under Robolectric with a paused main looper, so each step that posts
 * work is followed by an explicit idle. signIn walks the sign-in screens against accounts set up
 * through SignInServer's static methods, and nextStarted polls for the activity a step started,
 * asserting its class. tapRow clicks a row of the debug list and returns the dialog that row
 * opened, which the tests then cancel, confirm or pick from. setUp clears SignInServer and
 * AccountNameUtils and sets the SIM country, so every test starts with no account and the same
 * country.
 */
package com.tencent.lightalk.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.R;
import com.tencent.lightalk.account.AccountNameUtils;
import com.tencent.lightalk.account.RegisterBaseActivity;
import com.tencent.lightalk.account.login.LoginPhoneActivity;
import com.tencent.lightalk.account.login.LoginVerifyCodeActivity;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.utils.AdPrefs;

import java.time.Duration;

import oicq.wlogin_sdk.server.SignInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The debug screen: its list, the forced network type, and deleting the signed-in account. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@LooperMode(LooperMode.Mode.PAUSED)
public class DebugScreenTest {
    /**
     * The national number typed on the login screen; FULL adds the country prefix and is the form
     * SignInServer looks accounts up by.
     */
    static final String NUMBER = "13700137000";
    static final String FULL = "+86" + NUMBER;

    @Before
    public void setUp() {
        SignInServer.reset();
        AccountNameUtils.reset();
        shadowOf((TelephonyManager) QCallApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE))
                .setSimCountryIso("cn");
    }

    /**
     * Tries up to 100 times: each round advances the main looper 200 ms of virtual time, then
     * sleeps 25 ms of real time so other threads can post back. The first started intent must be
     * of the expected class, or the assert fails at once; after about 100 × 25 ms = 2.5 s of real
     * waiting with nothing started, it throws.
     */
    static Intent nextStarted(Class<?> expected) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent intent = shadowOf(QCallApplication.getInstance()).getNextStartedActivity();
            if (intent != null) {
                assertEquals(expected.getName(), intent.getComponent().getClassName());
                return intent;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("nothing started, expected " + expected.getSimpleName());
    }

    /** Signs FULL in on the sign-in screens, as a user does. */
    static void signIn() throws InterruptedException {
        // The code is sent and verified and the account registered before any screen runs, so the
        // screens sign in an account that already exists.
        SignInServer.sendCode(FULL);
        SignInServer.verifyCode(FULL, SignInServer.sentCode(FULL));
        SignInServer.register(FULL, "Alice");
        LoginPhoneActivity login = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        login.countryCode = "86";
        ((CheckBox) login.findViewById(R.id.login_phone_check_box)).setChecked(true);
        ((EditText) login.findViewById(R.id.login_number_edit)).setText(NUMBER);
        // Lets the work posted by setup, the check box and the text entry run before the button is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        login.findViewById(R.id.login_phone).performClick();
        // The verify screen is built from the intent the login click started, so it gets the
        // extras that screen passed on.
        LoginVerifyCodeActivity verify = Robolectric.buildActivity(LoginVerifyCodeActivity.class,
                nextStarted(LoginVerifyCodeActivity.class)).setup().get();
        ((EditText) verify.findViewById(R.id.verify_code_edit)).setText(SignInServer.sentCode(FULL));
        // Entering the sent code is all the verify screen gets: no button is clicked, and the next
        // activity started must be MainActivity.
        nextStarted(MainActivity.class);
    }

    static AlertDialog tapRow(DebugActivity debug, int row) {
        // The view is null; position and id are both the row index.
        debug.listView.performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the latest dialog, so a tap that opened none would return whatever dialog was
        // shown before.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void theDeleteRowDeletesTheSignedInAccountOnlyWhenConfirmed() throws Exception {
        signIn();
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        ListAdapter rows = debug.listView.getAdapter();
        // Six rows: row 4 deletes the account and row 5 forces the network type.
        assertEquals(6, rows.getCount());
        assertEquals("删除帐号", rows.getItem(4));

        // cancelled: the account stays
        tapRow(debug, 4).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Gives the cancel time to run, so the checks below see its whole effect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(SignInServer.uinOf(FULL));
        assertTrue(QCallApplication.getInstance().isLogined());

        // Confirming removes the account from SignInServer, signs out, and opens login with FULL
        // in KEY_EXIT_LOGIN while the debug screen finishes.
        tapRow(debug, 4).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent login = nextStarted(LoginPhoneActivity.class);
        assertEquals(FULL, login.getStringExtra(RegisterBaseActivity.KEY_EXIT_LOGIN));
        assertNull(SignInServer.uinOf(FULL));
        assertFalse(QCallApplication.getInstance().isLogined());
        assertTrue(debug.isFinishing());
    }

    @Test
    public void thePickedNetworkTypeIsForcedByItsPlaceInTheList() {
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        assertEquals("强制设置网络连接类型 [OFF]", debug.listView.getAdapter().getItem(5));
        // Item 2 of the dialog picks the third value of apn_type_list; the row's label then shows
        // ON with that value, which the assert expects to be 3.
        shadowOf(tapRow(debug, 5)).clickOnItem(2);
        assertTrue(AdPrefs.isForceApn());
        assertEquals(debug.getResources().getIntArray(R.array.apn_type_list)[2], AdPrefs.getForceApnType());
        assertEquals("强制设置网络连接类型 [ON]:3", debug.listView.getAdapter().getItem(5));
    }
}
