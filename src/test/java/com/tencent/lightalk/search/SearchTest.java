/*
 * Before each test, two accounts are registered with numbers from a static counter. The app is
 * signed in as one of them by setting the account directly. The other is added as a friend, the
 * contact list is told, and MainActivity is opened. One test presses dial-pad keys found by
 * content description, and the other types a name into the search dialog. Both look through the
 * result list's adapter for the friend's uin with reflection and call settle() after each step.
 */
package com.tencent.lightalk.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.qphone.base.remote.SimpleAccount;

import java.time.Duration;
import java.util.ArrayList;

import oicq.wlogin_sdk.server.SignInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ContactManager;
import unnamed.FriendFacade;
import unnamed.FriendHandler;

/** Finding a stored friend: by name in the search screen and by T9 digits on the dial pad. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchTest {

    /**
     * Each register call takes a new suffix, so numbers differ between tests in one JVM. The first
     * setup makes "13800131000" and "13900141001", and the next starts at 1002.
     */
    static int next = 1000;
    String friend;
    MainActivity main;

    /**
     * Sends a code, verifies it and registers the number, returning the uin as a string.
     */
    static String register(String mobile, String nick) {
        SignInServer.sendCode(mobile);
        SignInServer.verifyCode(mobile, SignInServer.sentCode(mobile));
        return String.valueOf(SignInServer.register(mobile, nick).uin);
    }

    /** Runs the main looper, giving the service core's and the search's threads time. */
    static void settle() {
        // Each call moves the looper clock 10 × 200 ms = 2 s and sleeps 10 × 20 ms = 200 ms of
        // real time.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Before
    public void aSignedInAccountWithAFriend() {
        friend = register("1380013" + (next++), "Bobby");
        String self = register("1390014" + (next++), "Ann");
        QCallApplication app = QCallApplication.getInstance();
        // The account is marked logged in directly, without the login flow.
        MsfSdkUtils.addSimpleAccount(self);
        MsfSdkUtils.updateSimpleAccount(self, true);
        SimpleAccount account = new SimpleAccount();
        account.setUin(self);
        account.setLogined(true);
        app.setAccount(account);
        app.setLogined();
        ((FriendHandler) app.getAppController().getHandler(1)).addQCallFriend(friend, "Bobby", 0, 0);
        settle();
        // The friend must be stored before the contact list is updated and the main screen opens.
        assertTrue(((FriendFacade) app.getAppController().getService(2)).isFriend(friend));
        // the friend manager lives once a process (QCallDataCenter) and tells the contact list of
        // the first application made in it: this test's application is told as the app would be
        ((ContactManager) app.getAppController().getManager(21)).scheduleUpdate();
        settle();
        // Opened only after the contact list update, so its lists are built with the friend
        // present.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
    }

    /**
     * Answers true if any adapter item has a public uin field equal to the given uin. Null items
     * are skipped, and so are items without that field.
     */
    static boolean lists(Adapter adapter, String uin) {
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            try {
                // each kind of search item keeps the account it stands for in its public uin
                if (item != null && uin.equals(item.getClass().getField("uin").get(item))) {
                    return true;
                }
            } catch (ReflectiveOperationException e) {
                // a header row
            }
        }
        return false;
    }

    /**
     * Matching by content description is case-insensitive and by containment, so the first view in
     * traversal order whose description contains the text is returned.
     */
    static View findByDescription(View root, String description) {
        ArrayList<View> found = new ArrayList<View>();
        root.findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertTrue("no view described " + description, found.size() > 0);
        return found.get(0);
    }

    @Test
    public void t9DigitsOnTheDialPadFindTheFriend() {
        View root = main.getWindow().getDecorView();
        // B-O-B on the phone keys
        for (char digit : "262".toCharArray()) {
            findByDescription(root, String.valueOf(digit)).performClick();
            // Results are waited for after each key, before the next one is pressed.
            settle();
        }
        ListView results = (ListView) main.findViewById(R.id.dial_lv);
        assertTrue("the dial pad lists Bobby for 262", lists(results.getAdapter(), friend));
        // A fourth digit 0 makes 2620, and the friend must then drop out of the list.
        findByDescription(root, "0").performClick();
        settle();
        assertTrue("2620 matches nobody", !lists(results.getAdapter(), friend));
    }

    @Test
    public void aNameTypedInTheSearchScreenFindsTheFriend() {
        ViewGroup content = (ViewGroup) main.findViewById(android.R.id.content);
        SearchHelper.createSearchDialog(main, content, (ViewGroup) content.getChildAt(0), 14, null);
        settle();
        // The search screen opens as a dialog; the latest dialog Robolectric has seen is taken as
        // that screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("the search screen opens", dialog);
        EditText box = (EditText) dialog.findViewById(R.id.et_search_keyword);
        // The lowercase "bob" is expected to find the nickname "Bobby".
        box.setText("bob");
        settle();
        ListView results = (ListView) dialog.findViewById(R.id.csd_search_result_list);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertTrue("the search lists Bobby", lists(results.getAdapter(), friend));
        // With no match, the no-result view shows "No results".
        box.setText("zed");
        settle();
        assertTrue("no one is named zed", !lists(results.getAdapter(), friend));
        TextView none = (TextView) dialog.findViewById(R.id.csd_no_result);
        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals("No results", none.getText().toString());
    }
}
