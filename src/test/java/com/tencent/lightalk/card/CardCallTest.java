/*
 * Exercises contact cards opened over the main screen of a signed-in account. The tests cover the
 * call button starting a call to the peer, the card's call list merging the calls of a contact's
 * numbers, a friend's remark edited through the card's title-bar menu, and a finished-tasks reply
 * reaching listeners and the card cache. Choreographer frames are paused, and idleFor moves the
 * main looper clock in 50 ms steps so that frames and the work they post interleave. settle() adds
 * real sleeps so background threads can deliver. Managers, handlers and services are taken from
 * the app controller by numeric index.
 */
package com.tencent.lightalk.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.av.activity.VideoChatActivity;
import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.message.MessageFacade;
import com.tencent.lightalk.app.message.MessageRecordFactory;
import com.tencent.lightalk.data.MessageForVideo;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.lightalk.msf.service.MsfServiceMsgs;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import oicq.wlogin_sdk.server.SignInServer;
import unnamed.ContactManager;
import unnamed.FriendFacade;
import unnamed.FriendHandler;
import unnamed.RecentContactManager;

import unnamed.SessionInfo2;
import unnamed.VideoChatContext;
import tencent.im.oidb.cmd0x76a.oidb_0x76a;
import tencent.im.oidb.oidb_sso;

/**
 * A contact's card, opened from a recent call: its call history and the call made from its call
 * button; a friend's remark edited from the card's menu.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CardCallTest {

    static final String SELF = "10001";
    static final String PEER = "20002";

    /** Lets time pass in 50 ms steps, so the frames and the work they post come in between. */
    static void idleFor(long ms) {
        for (long passed = 0; passed < ms; passed += 50) {
            // The last step is the remainder: 120 ms runs as 50, 50 and 20.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, ms - passed)));
        }
    }

    /** Signs SELF in and opens the main screen. */
    static MainActivity signedInMain() {
        // With the choreographer paused, frames fire only as the looper clock is moved forward by
        // idleFor.
        ShadowChoreographer.setPaused(true);
        QCallApplication app = QCallApplication.getInstance();
        // Registers the account with the SDK utils and with the application, and saves and reloads
        // the sign-in state, before the main screen opens.
        MsfSdkUtils.addSimpleAccount(SELF);
        MsfSdkUtils.updateSimpleAccount(SELF, true);
        SimpleAccount account = new SimpleAccount();
        account.setUin(SELF);
        account.setPhoneNum("+8613900139000");
        account.setLogined(true);
        app.setAccount(account);
        app.saveAccountState();
        app.loadLoginedAccount();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives the main screen 500 ms of looper time to finish starting.
        idleFor(500);
        return main;
    }

    @Test
    public void theCardsCallButtonCallsTheContact() {
        MainActivity main = signedInMain();
        RecentCall call = new RecentCall();
        call.uin = PEER;
        // Type 10000 goes with a QCall uin; the call history test uses 10003 for phone-number
        // calls.
        call.type = 10000;
        call.phoneNum = "+8613800138000";
        call.displayName = "Bob";
        CardUtils.openRecentCallCard(main, call);
        idleFor(500);

        TextView remark = (TextView) main.findViewById(R.id.card_remark);
        assertNotNull("the card opens", remark);
        // The card's remark field shows the recent call's display name.
        assertEquals("Bob", remark.getText().toString());
        main.findViewById(R.id.card_btn_left).performClick();
        idleFor(200);

        // The call button's effect is read from the next activity the application was asked to
        // start.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the call button starts a call", started);
        assertEquals(VideoChatActivity.class.getName(), started.getComponent().getClassName());
        VideoChatActivity screen = Robolectric.buildActivity(VideoChatActivity.class, started).setup().get();
        // The call screen is given window focus before time is let pass.
        screen.onWindowFocusChanged(true);
        idleFor(1200);
        SessionInfo2 session = VideoChatContext.getInstance().getVideoSession().getSessionInfo();
        // State 1 is the value the test expects while the call to the peer is being placed.
        assertEquals("the call is being placed", 1, session.state);
        assertEquals(PEER, session.peerUin);
    }

    /** A call record as the call handler stores it when a call ends. */
    static MessageForVideo callRecord(String uin, int type, String phone, long time) {
        // Each record is a 60 s voice call, not video, at the given time and number.
        MessageForVideo call = MessageRecordFactory.createVideoMessage(SELF, uin, "Bob", type);
        call.phone = phone;
        call.time = time;
        call.callDuration = 60;
        call.isVideo = false;
        return call;
    }

    @Test
    public void theCardShowsTheCallsOfTheContactsNumbersMerged() {
        MainActivity main = signedInMain();
        // signed in to the service too, which answers the card's history request
        QCallApplication.getInstance().setLogined();
        MessageFacade messages = (MessageFacade) QCallApplication.getInstance().getAppController().getManager(0);
        // Four records: the peer's QCall uin at 1000, the +86 number at 2000, the same number in
        // national form at 2500, and an unrelated uin at 3000.
        messages.addMessage(callRecord(PEER, 10000, null, 1000));
        messages.addMessage(callRecord("+8613800138000", 10003, "+8613800138000", 2000));
        // the same number typed as a national number on the dial pad: one Call tab row, one history
        messages.addMessage(callRecord("13800138000", 10003, "13800138000", 2500));
        messages.addMessage(callRecord("30003", 10000, null, 3000));
        // The national-form call is expected to update the +86 number's recent-call row, making
        // its last call time 2500.
        assertEquals(2500, ((RecentContactManager) QCallApplication.getInstance().getAppController()
                .getManager(25)).getRecentCall("+8613800138000", 10003).lastCallTime);
        RecentCall call = new RecentCall();
        call.uin = PEER;
        call.type = 10000;
        call.phoneNum = "+8613800138000";
        call.displayName = "Bob";
        CardUtils.openRecentCallCard(main, call);
        idleFor(500);

        ListAdapter list = ((ListView) main.findViewById(R.id.card_lv)).getAdapter();
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            // Only call records are collected, so any other rows in the card's list are skipped.
            if (list.getItem(i) instanceof MessageForVideo) {
                shown.add(((MessageForVideo) list.getItem(i)).friendUin);
            }
        }
        // Expected: the 2500 and 2000 calls under the +86 number, then the peer's 1000 call; the
        // 3000 call of 30003 is left out.
        assertEquals("the QCall number's and the phone's calls, newest first; no one else's",
                Arrays.asList("+8613800138000", "+8613800138000", PEER), shown);
    }

    @Test
    public void theRemarkEditedFromTheCardsMenuIsSaved() throws Exception {
        // Ann and her friend Bob, accounts the messaging server knows
        String[] uins = new String[2];
        String[] mobiles = { "+8613900134001", "+8613800134002" };
        for (int i = 0; i < 2; i++) {
            // Each account goes through code sending, verification with the code that was sent,
            // and registration under a name.
            SignInServer.sendCode(mobiles[i]);
            SignInServer.verifyCode(mobiles[i], SignInServer.sentCode(mobiles[i]));
            uins[i] = String.valueOf(SignInServer.register(mobiles[i], i == 0 ? "Ann" : "Bob").uin);
        }
        QCallApplication app = QCallApplication.getInstance();
        MsfSdkUtils.addSimpleAccount(uins[0]);
        MsfSdkUtils.updateSimpleAccount(uins[0], true);
        SimpleAccount account = new SimpleAccount();
        account.setUin(uins[0]);
        account.setPhoneNum(mobiles[0]);
        account.setLogined(true);
        app.setAccount(account);
        app.setLogined();
        ((FriendHandler) app.getAppController().getHandler(1)).addQCallFriend(uins[1], "Bobby", 0, 0);
        settle();
        FriendFacade friends = (FriendFacade) app.getAppController().getService(2);
        // the friend list as the app fetches it
        friends.refreshFriendList();
        settle();
        assertNotNull(friends.getFriendByUin(uins[1]));
        // the contact list the card is built from, told as the app's would be
        ((ContactManager) app.getAppController().getManager(21)).scheduleUpdate();
        settle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // The friend card is opened from the friend list's stored entry.
        CardUtils.openFriendCard(main, friends.getFriendByUin(uins[1]), null, 2);
        settle();

        IphoneTitleBarView title = (IphoneTitleBarView) main.findViewById(R.id.card_title_bar);
        // The title bar's right image opens a menu dialog; the remark item is then found by its
        // text in that dialog.
        title.getRightImageView().performClick();
        ArrayList<View> items = new ArrayList<View>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(items, main.getString(R.string.card_update_remark), View.FIND_VIEWS_WITH_TEXT);
        items.get(0).performClick();
        settle();
        TextView editor = (TextView) main.findViewById(R.id.card_remark_edittext);
        assertEquals("the editor starts from the card's name", "Bobby", editor.getText().toString());
        editor.setText("Bob B");
        // the editor is the top page; the card stays under it
        main.getSupportFragmentManager().findFragmentById(android.R.id.content).getView()
                .findViewById(R.id.ivTitleBtnRightText).performClick();
        // Polls up to 20 settles, since the remark is saved asynchronously.
        for (int i = 0; i < 20 && !"Bob B".equals(friends.getFriendByUin(uins[1]).remark); i++) {
            settle();
        }
        assertEquals("Bob B", friends.getFriendByUin(uins[1]).remark);
    }

    /** A finished-tasks reply passes both stages, and the second does not send it round again. */
    @Test
    public void aFinishedTasksReplyIsToldAndComesToRest() {
        signedInMain();
        QCallApplication app = QCallApplication.getInstance();
        final List<List> told = new ArrayList<List>();
        // Records the task id list passed to each onFinishedTasks call.
        CardEventHandler observer = new CardEventHandler() {
            @Override
            public void onFinishedTasks(boolean isSuccess, List taskIds) {
                told.add(taskIds);
            }
        };
        app.addListener(observer);
        // Builds the server reply: a 0x76a_2 response with task 1003, wrapped in an OIDB SSO
        // package with result 0.
        oidb_0x76a.Task task = new oidb_0x76a.Task();
        task.taskid.set(1003);
        oidb_0x76a.Rsp0x76a_0x2 rsp = new oidb_0x76a.Rsp0x76a_0x2();
        rsp.tasks.add(task);
        oidb_sso.OIDBSSOPkg sso = new oidb_sso.OIDBSSOPkg();
        sso.uint32_result.set(0);
        sso.bytes_bodybuffer.set(ByteStringMicro.copyFrom(rsp.toByteArray()));
        ToServiceMsg request = new ToServiceMsg(null, SELF, "QcallOidbSvc.0x76a_2");
        FromServiceMsg reply = MsfServiceMsgs.createFromServiceMsg(request);
        reply.setMsgSuccess();
        ((CardHandler) app.getAppController().getHandler(14)).onResponse(request, reply, sso.toByteArray());
        // Runs one main-looper task at a time, at most 500. A reply that kept sending itself round
        // again would leave the looper busy and fail the idle check below.
        for (int i = 0; i < 500 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue("the reply is handled and settles", shadowOf(Looper.getMainLooper()).isIdle());
        assertTrue("the observers are told", told.size() > 0);
        // The card cache, manager 12, is expected to hold exactly the one finished task.
        assertEquals("the cache keeps the finished task", 1,
                ((CardCacheManager) app.getAppController().getManager(12)).getTaskCount());
    }

    /** Lets the main looper and the service core's threads run. */
    static void settle() throws InterruptedException {
        // Ten rounds of 100 ms looper time plus 20 ms real sleep: 1 s of looper time and about 200
        // ms of wall time.
        for (int i = 0; i < 10; i++) {
            idleFor(100);
            Thread.sleep(20);
        }
    }
}
