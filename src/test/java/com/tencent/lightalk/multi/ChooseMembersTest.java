/*
 * Tests the member chooser for multi-party calls. The first test registers three accounts through
 * SignInServer and signs in as the last. It adds the other two as friends, opens the chooser from
 * the dial pad, and checks search, row clicks and layout. It then checks the MultiChatActivity
 * intent that starting the call produces, and that a discussion created with the same two friends
 * opens the chooser with both preselected. Two smaller tests open SelectorTestActivity and tap
 * cells of StartMultiAudio's grid. settle drives the paused looper between steps, and uinOf reads
 * the uin of any list item.
 */
package com.tencent.lightalk.multi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.av.activity.MultiChatActivity;
import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.R;
import com.tencent.lightalk.SelectorTestActivity;
import com.tencent.lightalk.StartMultiAudio;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardManager;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.lightalk.data.Discussion;
import com.tencent.lightalk.data.DiscussionMember;
import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.lightalk.multi.chooser.ChooserInfo;
import com.tencent.lightalk.multi.selector.MemberSelectorActivityWrapper;
import com.tencent.qphone.base.remote.SimpleAccount;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;

import oicq.wlogin_sdk.server.SignInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import unnamed.ContactManager;
import unnamed.FriendChangeListener;
import unnamed.FriendFacade;
import unnamed.FriendHandler;

/**
 * Choosing two friends in the dial pad's group call chooser starts a multi-party call with them;
 * a discussion with them opens the chooser with them chosen.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChooseMembersTest {

    /**
     * Runs the server's code flow (send, verify with the recorded code, register) and returns the
     * new uin as a string.
     */
    static String register(String mobile, String nick) {
        SignInServer.sendCode(mobile);
        SignInServer.verifyCode(mobile, SignInServer.sentCode(mobile));
        return String.valueOf(SignInServer.register(mobile, nick).uin);
    }

    /**
     * Ten rounds of 200 ms test clock, 2 s in all, with 20 ms real sleeps so work from other
     * threads can post between rounds.
     */
    static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Reads a public field named uin by reflection. It returns null when the item has no such
     * field, the item is null, or the value is null, so rows without a uin are skipped by the
     * callers.
     */
    static String uinOf(Object item) {
        try {
            Object uin = item.getClass().getField("uin").get(item);
            return uin == null ? null : uin.toString();
        } catch (ReflectiveOperationException | NullPointerException e) {
            return null;
        }
    }

    @Test
    public void twoChosenFriendsAreCalledTogether() {
        // Both friends are registered before self, whose registration is the one signed in.
        String bob = register("13800138101", "Bobby");
        String carl = register("13800138102", "Carl");
        String self = register("13900139101", "Ann");
        QCallApplication app = QCallApplication.getInstance();
        MsfSdkUtils.addSimpleAccount(self);
        MsfSdkUtils.updateSimpleAccount(self, true);
        SimpleAccount account = new SimpleAccount();
        account.setUin(self);
        account.setPhoneNum("+8613900139101");
        account.setLogined(true);
        app.setAccount(account);
        app.setLogined();
        ((FriendHandler) app.getAppController().getHandler(1)).addQCallFriend(bob, "Bobby", 0, 0);
        ((FriendHandler) app.getAppController().getHandler(1)).addQCallFriend(carl, "Carl", 0, 0);
        // The user's own card with nickname and number is saved before the friend list is
        // refreshed; the call intent later carries self as key_own.
        CardQCall mine = new CardQCall();
        mine.uin = self;
        mine.nickname = "Ann";
        mine.phonenum = "+8613900139101";
        ((CardManager) app.getAppController().getService(4)).saveCall(mine);
        settle();
        // the friend list as the app fetches it, with the friends' numbers
        ((FriendFacade) app.getAppController().getService(2)).refreshFriendList();
        // the friend manager lives once a process (QCallDataCenter) and tells the contact list of
        // the first application made in it: this test's application is told as the app would be
        ((ContactManager) app.getAppController().getManager(21)).scheduleUpdate();
        // Lets the friend list refresh and the contact update reach the application before
        // MainActivity is built.
        settle();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // The dial pad's group chat button opens the chooser inside MainActivity.
        main.findViewById(R.id.dial_group_chat).performClick();
        settle();
        ListView members = (ListView) main.findViewById(R.id.lv_member_selector);
        assertNotNull("the member chooser opens", members);
        // A height above zero and at least one child show the list was laid out with rows.
        assertTrue("the chooser shows its rows", members.getHeight() > 0 && members.getChildCount() > 0);
        // typing in the search box lists the friends that match, or says there are none
        EditText search = (EditText) main.findViewById(R.id.edt_search);
        // "Bo" matches the first friend's nickname and not the second's, so exactly one result
        // with that uin is expected; "Zq" then matches none.
        search.setText("Bo");
        settle();
        ListView found = (ListView) main.findViewById(R.id.search_result_list);
        assertTrue(found.isShown());
        assertEquals(1, found.getAdapter().getCount());
        assertEquals(bob, uinOf(found.getAdapter().getItem(0)));
        search.setText("Zq");
        settle();
        TextView none = (TextView) main.findViewById(R.id.search_no_result);
        assertTrue(none.isShown());
        assertEquals(main.getString(R.string.search_empty_result), none.getText().toString());
        // Clearing the search restores the full member list before choosing.
        search.setText("");
        settle();
        HashSet<String> wanted = new HashSet<String>();
        wanted.add(bob);
        wanted.add(carl);
        int chosen = 0;
        // Each row whose uin is wanted gets a freshly built view and an item click, with a settle
        // after each. The count must reach 2, so both friends must be listed.
        for (int i = 0; i < members.getAdapter().getCount(); i++) {
            if (wanted.contains(uinOf(members.getAdapter().getItem(i)))) {
                View row = members.getAdapter().getView(i, null, members);
                members.performItemClick(row, i, members.getAdapter().getItemId(i));
                chosen++;
                settle();
            }
        }
        assertEquals("both friends are listed", 2, chosen);
        // the chosen friends show in a row under the title bar, the search box beside them and the list right below
        View row = main.findViewById(R.id.hlv_selected);
        int[] rowAt = new int[2];
        int[] searchAt = new int[2];
        int[] listAt = new int[2];
        row.getLocationOnScreen(rowAt);
        main.findViewById(R.id.edt_search).getLocationOnScreen(searchAt);
        members.getLocationOnScreen(listAt);
        assertEquals(2, ((android.view.ViewGroup) row).getChildCount());
        // The search box must start right of the row's left edge with its top above the row's
        // bottom, and the list must start exactly at the row's bottom.
        assertTrue(searchAt[0] > rowAt[0] && searchAt[1] < rowAt[1] + row.getHeight());
        assertEquals(rowAt[1] + row.getHeight(), listAt[1]);
        // The right title button starts the call with the chosen members.
        main.findViewById(R.id.ivTitleBtnRightText).performClick();
        settle();

        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the chooser starts a call", call);
        assertEquals(MultiChatActivity.class.getName(), call.getComponent().getClassName());
        // key_info holds the called members; comparing as sets ignores their order.
        ArrayList<ChooserInfo> called = call.getParcelableArrayListExtra("key_info");
        HashSet<String> calledUins = new HashSet<String>();
        for (ChooserInfo info : called) {
            calledUins.add(info.uin);
        }
        assertEquals(wanted, calledUins);
        assertEquals(self, ((ChooserInfo) call.getParcelableExtra("key_own")).uin);

        // a discussion with both: its page's Start group chat opens the chooser with them chosen
        final String[] discussion = new String[1];
        // The listener keeps the new discussion's uin from the detail callback; a one-element
        // array lets the anonymous class store it.
        app.addListener(new FriendChangeListener() {
            @Override
            public void onGetDiscussionDetailInfo(boolean isSucc, Discussion created) {
                discussion[0] = created.discussionuin;
            }
        });
        // One DiscussionMember is made for each wanted uin, with only memberuin set.
        ArrayList<DiscussionMember> both = new ArrayList<DiscussionMember>();
        for (String uin : wanted) {
            both.add(new DiscussionMember());
            both.get(both.size() - 1).memberuin = uin;
        }
        ((FriendHandler) app.getAppController().getHandler(1)).createDiscussion(both);
        settle();
        // A fresh MainActivity hosts the discussion's detail page; 3000 is passed as given.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        DiscussionHelper.openDiscussDetail(main, discussion[0], 3000);
        settle();
        main.findViewById(R.id.qcall_multi_chat_start).performClick();
        settle();
        // both are drawn in the chosen row and ticked in the list; the user is there, ticked for good
        ViewGroup row2 = (ViewGroup) main.findViewById(R.id.hlv_selected);
        assertEquals(2, row2.getChildCount());
        for (int i = 0; i < 2; i++) {
            // An alpha of exactly 1 means each chosen avatar is drawn in full.
            assertEquals(1f, row2.getChildAt(i).findViewById(R.id.ccs_avatar_iv).getAlpha(), 0f);
        }
        members = (ListView) main.findViewById(R.id.lv_member_selector);
        HashSet<String> ticked = new HashSet<String>();
        for (int i = 0; i < members.getAdapter().getCount(); i++) {
            String uin = uinOf(members.getAdapter().getItem(i));
            CheckBox box = members.getAdapter().getView(i, null, members).findViewById(R.id.acc_cb);
            // A ticked box that is disabled is recorded with " fixed". The expected set is both
            // friends ticked plus self ticked and fixed; any other ticked uin fails the test.
            if (uin != null && box.isChecked()) {
                ticked.add(uin + (box.isEnabled() ? "" : " fixed"));
            }
        }
        HashSet<String> expected = new HashSet<String>(wanted);
        expected.add(self + " fixed");
        assertEquals(expected, ticked);
    }

    @Test
    public void theSelectorTestScreenOpensTheMemberSelector() {
        // The selector test screen must show the member list and the manual input entry with its
        // header text.
        SelectorTestActivity screen = Robolectric.buildActivity(SelectorTestActivity.class).setup().get();
        settle();
        assertNotNull("the member chooser opens", screen.findViewById(R.id.lv_member_selector));
        assertEquals(screen.getString(R.string.member_selector_header_manner_input),
                ((TextView) screen.findViewById(R.id.manner_input_entry_view)).getText().toString());
    }

    /** A finger on a member of a recent call's start screen opens their chat, one on the add cell the selector. */
    @Test
    public void aFingerOnTheStartScreensGridOpensTheChatOrTheSelector() {
        // One chooser entry is passed as key_first_infos, with the same type also passed as
        // key_type; 10000 is passed as given.
        ChooserInfo bob = new ChooserInfo();
        bob.uin = register("13800138111", "Bobby");
        bob.name = "Bobby";
        bob.uinType = 10000;
        ArrayList<ChooserInfo> first = new ArrayList<ChooserInfo>();
        first.add(bob);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartMultiAudio.class);
        intent.putParcelableArrayListExtra("key_first_infos", first);
        intent.putExtra("key_type", 10000);
        StartMultiAudio screen = Robolectric.buildActivity(StartMultiAudio.class, intent).setup().get();
        settle();
        ViewGroup grid = (ViewGroup) screen.findViewById(R.id.sad_gridview);
        // Cell 0 is expected to open MainActivity and cell 1 the selector wrapper.
        String[] opened = { MainActivity.class.getName(), MemberSelectorActivityWrapper.class.getName() };
        for (int i = 0; i < 2; i++) {
            View cell = grid.getChildAt(i);
            int[] at = new int[2];
            cell.getLocationInWindow(at);
            // The touch point is the cell's centre in window coordinates. A down and then an up 80
            // ms later at the same point make a tap sent through dispatchTouchEvent, so the grid's
            // own touch handling runs rather than performClick.
            float x = at[0] + cell.getWidth() / 2f, y = at[1] + cell.getHeight() / 2f;
            long down = android.os.SystemClock.uptimeMillis();
            screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            screen.dispatchTouchEvent(MotionEvent.obtain(down, down + 80, MotionEvent.ACTION_UP, x, y, 0));
            settle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("cell " + i + " opens a screen", next);
            assertEquals(opened[i], next.getComponent().getClassName());
        }
    }
}
