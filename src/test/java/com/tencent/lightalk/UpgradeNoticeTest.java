/*
 * Sets the messaging server's type-8 config through a system property before the app starts, then
 * signs a fresh account in and walks the UI to About. The notice arrives as a started activity
 * whose action is ACTION_UPGRADE_NOTIFY. nextNotice skips the other started intents, and
 * assertNoticeShown opens UpgradeActivity from the notice and checks the texts of its dialog. The
 * source extra tells an automatic notice apart from one opened from About.
 */
package com.tencent.lightalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.lightalk.config.UpgradeActivity;
import com.tencent.lightalk.server.MessagingServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The upgrade notice and About's update check, against the version the messaging server is set to
 * offer (its config of type 8): the app asks for it when its connection opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class UpgradeNoticeTest {

    /**
     * System properties outlive a test, so without this the next test would still be offered the
     * newer version.
     */
    @After
    public void tearDown() {
        System.clearProperty(MessagingServer.PROP_CONFIG + "8");
    }

    /** Signs a new account in, starts the app and opens Discover, Settings and About. */
    private MainActivity openAbout(String mobile) throws Exception {
        // Each test passes its own mobile number, so each one signs in a different account.
        StartApp.signIn(MainScreensTest.newAccount(mobile, "Ann"));
        Robolectric.buildActivity(SplashActivity.class, StartTest.launcherIntent()).setup();
        // Six seconds of looper time lets the splash forward the signed-in account to
        // MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        StartApp.idle();
        main.findViewById(R.id.tab_find).performClick();
        StartApp.idle();
        View root = main.getWindow().getDecorView();
        // the settings row is the list's last
        ListView plugins = (ListView) main.findViewById(R.id.plugin_list);
        // Selecting the last position scrolls the settings row onto the screen, where shown can
        // find it by its text.
        plugins.setSelection(plugins.getCount() - 1);
        StartApp.idle();
        View row = MainScreensTest.shown(root, 0, main.getString(R.string.qcall_setting_title));
        // The view found is the row's text; the loop climbs its parents up to the first ancestor
        // that handles clicks, and clicks that.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        StartApp.idle();
        MainScreensTest.shown(root, R.id.qcall_me_about_layout, null).performClick();
        StartApp.idle();
        return main;
    }

    /** The next upgrade notice started; the sign-in's other screens (a kick of its test account) are passed over. */
    private static Intent nextNotice() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Skips every started intent with another action; null means no notice was started at all.
        while (intent != null && !UpgradeActivity.ACTION_UPGRADE_NOTIFY.equals(intent.getAction())) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return intent;
    }

    /** Opens the notice that the intent starts: the offered version's title and text, Later and Update now. */
    private void assertNoticeShown(Intent notice, String src) {
        assertEquals(src, notice.getStringExtra(UpgradeActivity.EXTRA_SRC));
        // The intent is resolved through the package manager, which checks that the manifest
        // routes the notice to UpgradeActivity.
        assertEquals(UpgradeActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(notice, 0).activityInfo.name);
        Robolectric.buildActivity(UpgradeActivity.class, notice).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        for (String text : new String[] { "QCall 2.0", "Calls of nine people", "Later", "Update now" }) {
            assertTrue(text, MainScreensTest.shown(dialog.getWindow().getDecorView(), 0, text) != null);
        }
    }

    @Test
    public void aSignedInStartShowsTheServersNewerVersionOnceAndAboutOpensItAgain() throws Exception {
        // The value is what the server returns for config 8: a leading number, a bar, then the
        // SDKUpgrade XML whose title and description the notice must show.
        System.setProperty(MessagingServer.PROP_CONFIG + "8", "3|<SDKUpgrade>\n<iUpgradeType>1</iUpgradeType>"
                + "<iActiontype>1</iActiontype><strTitle>QCall 2.0</strTitle>"
                + "<strUpgradeDesc>Calls of nine people</strUpgradeDesc><strUpgradeUrl>http://localhost/qcall.apk</strUpgradeUrl></SDKUpgrade>");
        MainActivity main = openAbout("13900132061");
        assertNoticeShown(nextNotice(), UpgradeActivity.SRC_AUTO);
        // A second call returns null, so the automatic notice was started once for the start and
        // not again when About opened.
        assertNull(nextNotice());
        // About marks the newer version with its icon.
        assertTrue(main.findViewById(R.id.newVersionTipsIcon).isShown());
        // About's update row starts the notice again, this time with the About source.
        main.findViewById(R.id.about_release_update).performClick();
        assertNoticeShown(nextNotice(), UpgradeActivity.SRC_ABOUT);
    }

    @Test
    public void aboutSaysTheVersionIsTheLatestWithoutANewerOne() throws Exception {
        MainActivity main = openAbout("13900132062");
        // Without the property no newer version is offered, so About shows its up-to-date text and
        // hides the new-version icon.
        assertEquals(main.getString(R.string.about_relaese_new),
                ((TextView) main.findViewById(R.id.newVersionTipsTv)).getText().toString());
        assertFalse(main.findViewById(R.id.newVersionTipsIcon).isShown());
    }
}
