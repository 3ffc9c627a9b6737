package com.tencent.lightalk.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.lightalk.service.login.AccountConstants;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.qphone.base.remote.SimpleAccount;

import java.time.Duration;

import oicq.wlogin_sdk.server.SignInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import com.tencent.lightalk.app.SessionInfo;
import com.tencent.lightalk.app.message.IncomingMsgNotification;
import com.tencent.lightalk.app.message.MessageFacade;
import com.tencent.lightalk.data.MessageForText;
import com.tencent.lightalk.data.MessageRecord;
import com.tencent.lightalk.utils.ChatFacade;

import java.util.ArrayList;
import java.util.List;

import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.data.Team;

import unnamed.BlacklistFriendHandler;
import unnamed.CallRecordManager;
import unnamed.FriendFacade;
import unnamed.FriendHandler;
import unnamed.TeamManager;

import android.app.Activity;
import android.content.Intent;
import com.tencent.av.VideoUtils;
import com.tencent.av.activity.MultiChatActivity;
import com.tencent.av.activity.VideoChatActivity;
import com.tencent.lightalk.ChatFragment;
import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.MainScreensTest;
import com.tencent.lightalk.R;
import com.tencent.lightalk.account.AccountJobsTest;
import com.tencent.lightalk.card.CardConstants;
import com.tencent.lightalk.utils.AdPrefs;
import android.os.Bundle;
import com.tencent.lightalk.multi.chooser.ChooserInfo;
import android.widget.TextView;
import com.tencent.lightalk.data.RecentCall;
import unnamed.RecentCallFacade;
import com.tencent.av.activity.VideoInviteFull;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Two accounts on one device, each job done through the app's own handlers, the service core and
 * the in-process messaging server (the core opens LocalServerConnection, as pom.xml's setting
 * names it). The app holds one signed-in account at a time: the test signs A in, does A's part,
 * switches to B the way the account switch does (logout for switchAccount, then B signed in) and
 * lets B's app pick up what the server kept for it, as it does when its connection opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@LooperMode(LooperMode.Mode.PAUSED)
public class MessagingServerTest {
    private static int nextNumber = 1000;

    private BaseApplicationImp app;
    private String a;
    private String b;

    private static String newAccount(String nick) {
        String mobile = "+861390013" + (nextNumber++);
        SignInServer.sendCode(mobile);
        SignInServer.verifyCode(mobile, SignInServer.sentCode(mobile));
        return String.valueOf(SignInServer.register(mobile, nick).uin);
    }

    @Before
    public void setUp() throws Exception {
        // the new-message notice is one per process and registered with the application; each
        // test has an application of its own
        java.lang.reflect.Field notice = IncomingMsgNotification.class.getDeclaredField("INSTANCE");
        notice.setAccessible(true);
        notice.set(null, null);
        app = BaseApplicationImp.getInstance();
        a = newAccount("Ann");
        b = newAccount("Bob");
    }

    /** Runs the main looper, giving the worker threads time, until the app is quiet. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    /**
     * Leaves uin signed in as a finished sign-in does, after switching away from the account
     * signed in before (logout for switchAccount).
     */
    public static void signIn(String uin) throws InterruptedException {
        BaseApplicationImp app = BaseApplicationImp.getInstance();
        if (app.isLogined()) {
            app.logoutInProcess(AccountConstants.LogoutReason.switchAccount, false);
        }
        MsfSdkUtils.addSimpleAccount(uin);
        MsfSdkUtils.updateSimpleAccount(uin, true);
        SimpleAccount account = new SimpleAccount();
        account.setUin(uin);
        account.setPhoneNum(SignInServer.mobileOf(Long.parseLong(uin)));
        account.setLogined(true);
        app.setAccount(account);
        app.setLogined();
        app.saveAccountState();
        // as the sign-in service ends a sign-in, and the app reconnects to the service core: its
        // connection to the server is open, so the app syncs what waits for the account
        app.getAppController().onLoginSuccess();
        app.ensureMsfService();
        settle();
    }

    private com.tencent.lightalk.app.message.MessageHandler messageHandler() {
        return (com.tencent.lightalk.app.message.MessageHandler) app.getAppController().getHandler(0);
    }

    private FriendFacade friends() {
        return (FriendFacade) app.getAppController().getService(2);
    }

    @Test
    public void friendAddedByAIsAFriendOfB() throws Exception {
        signIn(a);
        ((FriendHandler) app.getAppController().getHandler(1)).addQCallFriend(b, "Bobby", 0, 0);
        settle();

        signIn(b);
        assertTrue(friends().isFriend(a));
    }

    /** Sends a text from the chat page's session with the peer, as the chat page does. */
    private static void sendText(String peer, String text) throws InterruptedException {
        SessionInfo session = new SessionInfo();
        session.uin = peer;
        session.uinType = 0;
        ChatFacade.sendTextMessage(session, text);
        settle();
    }

    /** The texts of the chat with the peer, in order, and each one's status. */
    private List<String> chat(String peer) {
        List<String> out = new ArrayList<String>();
        for (Object o : ((MessageFacade) app.getAppController().getManager(0)).getChatMessages(peer, 0)) {
            if (o instanceof MessageForText) {
                MessageRecord r = (MessageRecord) o;
                out.add((r.isSend() ? "> " : "< ") + ((MessageForText) o).textMsg + " " + r.msgStatus);
            }
        }
        return out;
    }

    @Test
    public void textFromAReachesB() throws Exception {
        signIn(a);
        sendText(b, "hello Bob");
        signIn(b);
        List<String> texts = chat(a);
        assertEquals(1, texts.size());
        assertTrue(texts.get(0), texts.get(0).startsWith("< hello Bob"));
        // B's Messages tab lists the conversation with A (the recent calls the tab reads)
        assertNotNull(((CallRecordManager) app.getAppController().getService(3)).getRecentCall(a, 10000));
    }

    /**
     * A texts B, then calls B and hangs up while B is signed out: B's sign-in brings the text and
     * the call's messages in one batch, and the new-message notice counts the one text once.
     */
    @Test
    public void aTextAndACallWhileBIsAwayAreNoticedAsOneMessage() throws Exception {
        ShadowChoreographer.setPaused(true);
        signIn(a);
        sendText(b, "hello Bob");
        VideoChatActivity call = dialB();
        call.BtnOnClick(call.findViewById(R.id.av_audio_hangup_back));
        settle();
        signIn(b);
        assertEquals(1, chat(a).size());
        android.app.NotificationManager notices = (android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        List<String> titles = new ArrayList<String>();
        for (android.app.Notification n : shadowOf(notices).getAllNotifications()) {
            titles.add(String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)));
        }
        // the text's notice, without a count of new messages, beside the missed call's
        assertTrue(titles.toString(), titles.contains("Ann"));
    }

    /** Signs the account's number in on the sign-in service, as the sign-in screens do: the device keeps its A2. */
    private void keepTicket(String uin) throws Exception {
        final java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        oicq.qcall_sdk.request.QCallLoginHelper helper = new oicq.qcall_sdk.request.QCallLoginHelper(app);
        helper.SetListener(new oicq.qcall_sdk.request.QCallListener() {
            @Override
            public void OnQCallLogin(String mobile, long signedIn, int appId, oicq.wlogin_sdk.request.WUserSigInfo si, int result, oicq.wlogin_sdk.tools.ErrMsg errMsg) {
                done.countDown();
            }
        });
        helper.QCallLogin(SignInServer.mobileOf(Long.parseLong(uin)), 501045601L, 0, new oicq.wlogin_sdk.request.WUserSigInfo());
        assertTrue(done.await(10, java.util.concurrent.TimeUnit.SECONDS));
    }

    @Test
    public void voiceMessageFromAReachesBWithItsLength() throws Exception {
        keepTicket(b);
        // right after A signs in on the sign-in screens, A holds the microphone in the chat with B
        Intent signedIn = AccountJobsTest.signIn(SignInServer.mobileOf(Long.parseLong(a)).substring(3));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signedIn).setup().get();
        AdPrefs.setHasEnteredNewAio(true);
        Bundle chat = new Bundle();
        chat.putInt(CardConstants.KEY_UIN_TYPE, 10000);
        chat.putString(CardConstants.KEY_UIN, b);
        chat.putString(CardConstants.KEY_NAME, "Bob");
        main.startFragment(ChatFragment.class, chat, "", false);
        settle();
        MainScreensTest.holdMicrophone(main.getWindow().getDecorView());
        com.tencent.lightalk.data.MessageForPtt sent = (com.tencent.lightalk.data.MessageForPtt)
                ((MessageFacade) app.getAppController().getManager(0)).getChatMessages(b, 10000).get(0);
        assertEquals(new java.io.File(sent.localPath).length(), sent.fileSize);
        settle();

        signIn(b);
        List<?> got = ((MessageFacade) app.getAppController().getManager(0)).getChatMessages(a, 10000);
        assertEquals(1, got.size());
        com.tencent.lightalk.data.MessageForPtt ptt = (com.tencent.lightalk.data.MessageForPtt) got.get(0);
        ptt.parse();
        assertEquals(2, ptt.timeLength);
        // B's chat row fetches the recording to play it (PttDownloadTask)
        unnamed.TransferRequest fetch = new unnamed.TransferRequest();
        fetch.peerUin = a;
        fetch.fileType = 2;
        fetch.msgId = ptt.msgId;
        fetch.uuid = ptt.uuid;
        fetch.localPath = ptt.localPath;
        fetch.messageRecord = ptt;
        unnamed.TransFileManager.getInstance(app).startDownload(fetch);
        settle();
        assertTrue(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(new java.io.File(sent.localPath).toPath()),
                java.nio.file.Files.readAllBytes(new java.io.File(ptt.localPath).toPath())));
    }

    /** B has blocked A: the server refuses A's voice message to B, and A's chat shows its failed mark. */
    @Test
    public void aVoiceMessageToABlockerShowsItsFailedMark() throws Exception {
        keepTicket(a);
        signIn(b);
        ((BlacklistFriendHandler) app.getAppController().getHandler(18)).addBlacklistFriend(a);
        signIn(a);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdPrefs.setHasEnteredNewAio(true);
        com.tencent.lightalk.utils.QCallUtils.openConversation(main, 10000, b, null, "Bob");
        settle();
        MainScreensTest.holdMicrophone(main.getWindow().getDecorView());
        settle();
        assertNotNull(MainScreensTest.shown(main.getWindow().getDecorView(), R.id.chat_item_fail_icon, null));
    }

    /** B leaves while a picture to A still uploads: its upload ends with B, not in A's sign-in after. */
    @Test
    public void aPictureStillUploadingWhenBLeavesIsNotSentLater() throws Exception {
        keepTicket(b);
        signIn(b);
        java.io.File picture = new java.io.File(app.getFilesDir(), "beach.jpg");
        java.io.FileOutputStream out = new java.io.FileOutputStream(picture);
        android.graphics.Bitmap.createBitmap(80, 60, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        SessionInfo session = new SessionInfo();
        session.uin = a;
        session.uinType = 10000;
        // a slow network: while the upload library's lock is held, the upload hands nothing back
        synchronized (org.robolectric.util.ReflectionHelpers.getStaticField(com.tencent.bdhsdk.BDHSDKManager.class, "bdhBase")) {
            ChatFacade.sendPicAndUpload(session, picture.getPath(), 3);
            settle();
            signIn(a);
        }
        settle();
        assertTrue(((MessageFacade) app.getAppController().getManager(0)).getChatMessages(a, 10000).isEmpty());
    }

    @Test
    public void accountBlacklistedByACannotTextA() throws Exception {
        signIn(a);
        ((BlacklistFriendHandler) app.getAppController().getHandler(18)).addBlacklistFriend(b);
        settle();
        assertTrue(friends().isInBlacklist(b));

        signIn(b);
        sendText(a, "let me in");
        // the server refused it: B's chat shows it failed (-3)
        List<String> sent = chat(a);
        assertFalse(sent.isEmpty());
        for (String text : sent) {
            assertEquals("> let me in -3", text);
        }

        signIn(a);
        assertTrue(chat(b).isEmpty());
        assertTrue(friends().isInBlacklist(b));
    }

    /** The teams of the signed-in account (the rows kept for it): name, owner and member count. */
    public static List<String> teams() {
        List<String> out = new ArrayList<String>();
        for (Team t : ((TeamManager) QCallDataCenter.getInstance().getManager(8)).getAllTeams()) {
            if (BaseApplicationImp.getInstance().getAccountId().equals(t.memberUin)) {
                out.add(t.name + " " + t.ownerUin + " " + t.memberNum);
            }
        }
        return out;
    }

    /** A dials B from the call screen; after the switch, B's sync rings B with A as the caller. */
    @Test
    public void callFromAOpensBsInviteScreen() throws Exception {
        // frames only as the clock moves: the call screens' endless animations stay bounded
        ShadowChoreographer.setPaused(true);
        Intent invite = callFromAToB();
        assertNotNull(invite);
        assertEquals(a, invite.getStringExtra("peerUin"));
    }

    /** The entry of the Call tab (the recent calls it lists) for the peer, which has one entry at most. */
    private RecentCall callRecord(String peer) {
        RecentCall found = null;
        for (Object recent : ((RecentCallFacade) app.getAppController().getService(11)).getAllRecentCalls()) {
            if (peer.equals(((RecentCall) recent).uin)) {
                assertNull("a second entry for " + peer, found);
                found = (RecentCall) recent;
            }
        }
        return found;
    }

    /** A, signed in, dials B from the call screen; returns the call screen, ringing. */
    private VideoChatActivity dialB() throws Exception {
        VideoUtils.RequestParam param = new VideoUtils.RequestParam(10000, 2, b, b, null, null, "Bob", 0, 0L);
        param.context = Robolectric.buildActivity(Activity.class).setup().get();
        param.isAudio = true;
        assertTrue(VideoUtils.startVideo(param));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VideoChatActivity call = Robolectric.buildActivity(VideoChatActivity.class, dial).setup().get();
        call.onWindowFocusChanged(true);
        settle();
        return call;
    }

    /** A dials B from the call screen, then B is signed in: the invite screen B's sync starts, or null. */
    private Intent callFromAToB() throws Exception {
        signIn(a);
        dialB();
        signIn(b);
        Intent invite;
        do {
            invite = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (invite != null && !VideoInviteFull.class.getName().equals(invite.getComponent().getClassName()));
        return invite;
    }

    /**
     * A call B answers and hangs up, then one B ignores, then one A ends while B is signed out:
     * both are kept in the Call tabs, and B's entry for A counts the two missed ones.
     */
    @Test
    public void callsAreKeptInBothCallTabsAndAnIgnoredOneIsMissed() throws Exception {
        ShadowChoreographer.setPaused(true);
        org.robolectric.android.controller.ActivityController<VideoInviteFull> ringing =
                Robolectric.buildActivity(VideoInviteFull.class, callFromAToB()).setup();
        VideoInviteFull invite = ringing.get();
        invite.BtnOnClick(invite.findViewById(R.id.av_video_accept));
        VideoChatActivity call = Robolectric.buildActivity(VideoChatActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ringing.pause().stop().destroy(); // the invite screen goes after Accept, as on a phone
        call.onWindowFocusChanged(true);
        settle();
        Thread.sleep(1000); // a second in the call
        call.BtnOnClick(call.findViewById(R.id.av_audio_hangup_back));
        settle();
        RecentCall answered = callRecord(a);
        assertEquals("Ann", answered.displayName);
        assertFalse(answered.isSend);
        assertTrue(answered.lastCallDuration > 0);
        assertEquals(0, answered.lastMissedCount);

        invite = Robolectric.buildActivity(VideoInviteFull.class, callFromAToB()).setup().get();
        invite.BtnOnClick(invite.findViewById(R.id.av_video_ignore));
        settle();
        RecentCall ignored = callRecord(a);
        assertFalse(ignored.isSend);
        assertEquals(1, ignored.lastMissedCount);
        assertTrue(ignored.lastCallTime >= answered.lastCallTime);

        signIn(a);
        VideoChatActivity unanswered = dialB();
        unanswered.BtnOnClick(unanswered.findViewById(R.id.av_audio_hangup_back));
        settle();
        signIn(b); // the call missed while signed out comes with the sign-in's sync
        assertEquals(2, callRecord(a).lastMissedCount);

        signIn(a);
        RecentCall made = callRecord(b);
        assertEquals("Bob", made.displayName);
        assertTrue(made.isSend);
        assertEquals(0, made.lastMissedCount);
    }

    /**
     * A calls two numbers together with no call time (nothing is bought here): the server refuses
     * the multi-party phone call, A's call screen starts no timer and closes after its close tone,
     * and no call is kept in the recent calls.
     */
    @Test
    public void multiPartyCallWithoutCallTimeIsRefused() throws Exception {
        ShadowChoreographer.setPaused(true);
        signIn(a);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<ChooserInfo> members = new ArrayList<ChooserInfo>();
        for (String phone : new String[] { "+8613800138001", "+8613800138002" }) {
            ChooserInfo info = new ChooserInfo();
            info.uin = phone;
            info.uinType = 10003;
            info.setPhone(phone);
            members.add(info);
        }
        ChooserInfo own = new ChooserInfo();
        own.uin = a;
        VideoUtils.createMultiChat(host, members, own, null, 1, 0, 0L);
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MultiChatActivity.class.getName(), call.getComponent().getClassName());
        // the phone plays the close tone of the app's sounds (Robolectric's player needs its length)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/"
                + R.raw.qav_video_close), new ShadowMediaPlayer.MediaInfo(500, 0));
        MultiChatActivity screen = Robolectric.buildActivity(MultiChatActivity.class, call).setup().get();
        settle();

        String time = ((TextView) screen.findViewById(R.id.qav_multi_time)).getText().toString();
        assertEquals("no call timer runs", "", time);
        assertTrue("the call screen closes", screen.isFinishing());
        for (Object recent : ((RecentCallFacade) app.getAppController().getService(11)).getAllRecentCalls()) {
            assertFalse("no multi-party call is kept", ((RecentCall) recent).type == 3001);
        }
    }
}
