/*
 * Checks the random-chat page against two saved recents: one goes into the random-chat manager and
 * one into the ordinary recent-contact manager. After an account is signed in and the main
 * activity is built, the test starts the page as a fragment and reads the uins of the list
 * adapter's RecentCall items. It then clicks the list's first child to open the search dialog, and
 * presses the title bar's left button to leave. The looper is paused, so StartApp.idle runs queued
 * and delayed work between steps.
 */
package com.tencent.lightalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.search.SearchDialog;
import unnamed.RandomChatRecentManager;
import unnamed.RecentContactManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/** The random-chat recent list: the strangers met in random chat, a search header and a back button. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RandomChatListTest {

    /**
     * Builds a recent-call entry whose last call time is now in whole seconds: milliseconds
     * divided by 1000, so 1700000000123 ms becomes 1700000000.
     */
    static RecentCall recent(String uin, int type, String name) {
        RecentCall call = new RecentCall();
        call.uin = uin;
        call.type = type;
        call.displayName = name;
        call.lastCallTime = System.currentTimeMillis() / 1000L;
        return call;
    }

    @Test
    public void listsTheRandomChatContactsSearchesAndGoesBack() throws Exception {
        // The account is signed in before the managers are fetched and written to, so the saves
        // land in the signed-in app.
        StartApp.signIn("10001");
        QCallApplication app = QCallApplication.getInstance();
        ((RandomChatRecentManager) app.getAppController().getManager(23))
                .saveRecentCall(recent("20002", 10001, "Stranger"));
        ((RecentContactManager) app.getAppController().getManager(25))
                .saveRecentCall(recent("30003", 10000, "Friend"));
        // The main activity is fully set up before the page is started on it, and idle lets its
        // delayed start-up work run first.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartApp.idle();

        // The fragment is started directly on the main activity, and idle lets its view build
        // before its texts are collected.
        BaseFragment page = main.startFragment(RandomChatFragment.class, null, "", false);
        StartApp.idle();
        List<String> texts = new ArrayList<String>();
        StartApp.collectTexts(page.getView(), texts);
        assertTrue(texts.toString(), texts.contains(main.getString(R.string.random_chat_assistant_title)));

        ListView list = (ListView) page.getView().findViewById(R.id.recent_user_list);
        ListAdapter rows = list.getAdapter();
        List<String> uins = new ArrayList<String>();
        // Only RecentCall items are kept, so the header or any other kind of row the adapter
        // returns is skipped.
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof RecentCall) {
                uins.add(((RecentCall) rows.getItem(i)).uin);
            }
        }
        // Only 20002 may appear, because 30003 was saved to the other manager and must not show on
        // this page.
        assertEquals("the random-chat contacts, not the recent calls", "[20002]", uins.toString());

        // the search header, the list's first row
        list.getChildAt(0).performClick();
        StartApp.idle();
        Dialog search = ShadowDialog.getLatestDialog();
        assertTrue(search instanceof SearchDialog && search.isShowing());
        assertEquals(9, ((SearchDialog) search).type);
        search.dismiss();
        StartApp.idle();

        // Back is the title bar's left button; afterwards the fragment must be detached and the
        // navigator must be back on the main page.
        page.getView().findViewById(R.id.ivTitleBtnLeft).performClick();
        StartApp.idle();
        assertFalse("back leaves the page", page.isAdded());
        assertTrue(main.navigator.getCurrentFragment() instanceof MainPageFragment);
    }
}
