/*
 * Robolectric tests that drive whole call flows on a paused main looper. setUp signs an account
 * in, and the helpers feed server replies and peer pushes into the app's VideoHandler and then
 * advance the clock. The tests check the session state, the screens started, and dialogs or
 * toasts. Time moves only through idle and idleFor, so a reply's effects are visible only after
 * one of them runs.
 */
package com.tencent.av;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.CallLog;
import android.view.View;
import android.widget.TextView;

import com.tencent.av.activity.CallbackWaitingActivity;
import com.tencent.av.activity.MultiChatActivity;
import com.tencent.av.activity.SysCallTransparentActivity;
import com.tencent.av.activity.VideoChatActivity;
import com.tencent.av.activity.VideoInviteFull;
import com.tencent.av.core.VcController;
import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.message.MessageFacade;
import com.tencent.lightalk.app.message.MessageRecordFactory;
import com.tencent.lightalk.data.MessageForVideo;
import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.lightalk.multi.chooser.ChooserInfo;
import com.tencent.lightalk.ptt.PttMessageDialog;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.widget.media.VoiceMessageRecordTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import tencent.im.cs.longconn.voip.hd_video_voip;
import unnamed.MultiChatResult;
import unnamed.RecentContactManager;
import unnamed.SessionInfo2;
import unnamed.VideoChatContext;
import unnamed.VideoHandler;

/**
 * Calls as a user makes and takes them: the call screen over the call session, with the server's
 * answers handed to the call signalling handler the way the service hands them on.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CallTest {

    /**
     * SELF is the signed-in account and SELF_PHONE its number. PEER is the friend called, parsed
     * to a long wherever signalling needs the peer's id.
     */
    static final String SELF = "10001";
    static final String SELF_PHONE = "+8613900139000";
    static final String PEER = "20002";

    Activity host;

    @Before
    public void setUp() {
        // frames come only as the clock moves, so the invite screen's endless pulse animations
        // run a bounded number of frames for each step of the test
        ShadowChoreographer.setPaused(true);
        // the voice message prompt records from the microphone: one that hears in real time, not a minute at once
        ShadowAudioRecord.setSource(new VoiceMessageRecordTest.ToneSource());
        // The account is registered with the SDK, set as the app's account, saved and reloaded, so
        // the app treats SELF as logged in before any call starts.
        QCallApplication app = QCallApplication.getInstance();
        MsfSdkUtils.addSimpleAccount(SELF);
        MsfSdkUtils.updateSimpleAccount(SELF, true);
        SimpleAccount account = new SimpleAccount();
        account.setUin(SELF);
        account.setPhoneNum(SELF_PHONE);
        account.setLogined(true);
        app.setAccount(account);
        app.saveAccountState();
        app.loadLoginedAccount();
        // A plain host activity serves as the context that call requests start from. Started
        // intents are read from the application shadow, not from this activity.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        // Clears the tone source set in setUp, so it does not carry over to later tests.
        ShadowAudioRecord.clearSource();
    }

    /** Lets the main thread run what is due, with the frames of a moment. */
    static void idle() {
        // With the looper paused, only tasks due within these 40 ms of clock run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
    }

    /** Lets time pass in small steps, so the frames and the work they post come in between. */
    static void idleFor(long ms) {
        // Advances the clock in steps of at most 50 ms, the last step taking the remainder. For
        // example, 1200 ms is 24 steps of 50, and 120 ms is 50, 50, then 20.
        for (long passed = 0; passed < ms; passed += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, ms - passed)));
        }
    }

    static VideoHandler handler() {
        // Casts the app controller's handler 5 to VideoHandler; every server reply in these tests
        // enters through it.
        return (VideoHandler) QCallApplication.getInstance().getAppController().getHandler(5);
    }

    static SessionInfo2 session() {
        // The shared call session's info is read fresh on each call, so asserts see the state
        // after the latest idle.
        return VideoChatContext.getInstance().getVideoSession().getSessionInfo();
    }

    static Intent nextStarted() {
        // Pops the next recorded started-activity intent, or gives null when none is left. The
        // tests use null to prove no screen or second call was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The peer's signalling, as the message handler hands a call push on to the call handler. */
    static void pushFromPeer(long peer, byte type, String nick) {
        pushFromPeer(peer, type, nick, 0);
    }

    /**
     * Builds a push with command "video.syncReq" carrying the encoded signalling, the nick and uin
     * type 10000, and hands it to onResponse as the service would. It then idles so the push's
     * effects land. The three-argument overload passes reason 0.
     */
    static void pushFromPeer(long peer, byte type, String nick, int reason) {
        FromServiceMsg push = new FromServiceMsg(SELF, "video.syncReq");
        push.extraData.putByteArray(VideoHandler.SHARP_DATA_KEY, VcController.encode(peer, type, false, reason));
        push.extraData.putString(VideoHandler.NICK_KEY, nick);
        push.extraData.putInt(VideoHandler.TO_UIN_TYPE_KEY, 10000);
        handler().onResponse(null, push, null);
        idle();
    }

    static void answerCallType(int callType, String callbackId, String toPhone) {
        // The response param is wrapped in an Object[] before dispatch, and the dispatch reports
        // success.
        VideoHandler.CallTypeRspParam rsp = new VideoHandler.CallTypeRspParam(0, callType, Long.parseLong(PEER),
                callbackId, "", "95000", 0, toPhone, 0L, 0, 2);
        handler().dispatchResult(VideoHandler.EVENT_CALL_TYPE_RESP, true, new Object[] { rsp });
        idle();
    }

    /**
     * Calls the activity's public BtnOnClick(View) by reflection with the looked-up view. An
     * activity without that method throws NoSuchMethodException.
     */
    static void click(Activity activity, int id) throws Exception {
        View view = activity.findViewById(id);
        activity.getClass().getMethod("BtnOnClick", View.class).invoke(activity, view);
        idle();
    }

    VideoUtils.RequestParam qcallFriend() {
        // An audio call to PEER shown as "Bob", started from the host activity.
        VideoUtils.RequestParam param = new VideoUtils.RequestParam(10000, 2, PEER, PEER, null, null, "Bob", 0, 0L);
        param.context = host;
        param.isAudio = true;
        return param;
    }

    /** Dials the friend and opens the call screen the dial starts. */
    VideoChatActivity dialOut(VideoUtils.RequestParam param) {
        // The dial must both succeed and start VideoChatActivity. The screen is then built from
        // that intent and given window focus. The 1200 ms idle, taken as 24 steps, lets its
        // start-up work and frames run.
        assertTrue(VideoUtils.startVideo(param));
        Intent intent = nextStarted();
        assertNotNull(intent);
        assertEquals(VideoChatActivity.class.getName(), intent.getComponent().getClassName());
        VideoChatActivity call = Robolectric.buildActivity(VideoChatActivity.class, intent).setup().get();
        call.onWindowFocusChanged(true);
        idleFor(1200);
        return call;
    }

    @Test
    public void dialOutReachesTheCallScreenAndHangsUp() throws Exception {
        VideoChatActivity call = dialOut(qcallFriend());
        // After the dial, the session's state reads 1. After the hang-up below, it reads 0.
        assertEquals(1, session().state);

        // Call type 1 with no call-back id or number leaves the session requesting, waiting for
        // the peer.
        answerCallType(1, null, null);
        assertTrue(session().isRequesting());

        // The peer's accept push connects the session, and the state label switches to the in-call
        // text.
        pushFromPeer(Long.parseLong(PEER), VcController.TYPE_ACCEPT, "Bob");
        assertTrue(session().isConnected());
        TextView state = (TextView) call.findViewById(R.id.av_audio_state);
        assertEquals(call.getString(R.string.qav_video_lightalk_ing), state.getText().toString());

        click(call, R.id.av_audio_hangup_back);
        idleFor(500);
        assertTrue(call.isFinishing());
        assertEquals(0, session().state);
    }

    /** The microphone muted in a call is the phone's own: it is on again once the call screen goes. */
    @Test
    public void aMicrophoneMutedInACallIsOnAgainAfterIt() throws Exception {
        assertTrue(VideoUtils.startVideo(qcallFriend()));
        // The controller is kept so the screen can be destroyed explicitly: Robolectric runs
        // onDestroy only when the test drives the lifecycle, not on finish alone.
        ActivityController<VideoChatActivity> screen = Robolectric.buildActivity(VideoChatActivity.class, nextStarted()).setup();
        VideoChatActivity call = screen.get();
        call.onWindowFocusChanged(true);
        idleFor(1200);
        answerCallType(1, null, null);
        pushFromPeer(Long.parseLong(PEER), VcController.TYPE_ACCEPT, "Bob");
        AudioManager audio = (AudioManager) call.getSystemService(Context.AUDIO_SERVICE);
        click(call, R.id.av_audio_mute);
        assertTrue(audio.isMicrophoneMute());

        click(call, R.id.av_audio_hangup_back);
        idleFor(500);
        assertTrue(call.isFinishing());
        screen.pause().stop().destroy();
        assertFalse("the phone's microphone is on again", audio.isMicrophoneMute());
    }

    @Test
    public void callingBackAMissedCallClearsItsCount() {
        // signed in to the service too, which keeps the recent calls
        QCallApplication.getInstance().setLogined();
        // isSend 0 with isRead false makes this an incoming unread call. Adding it through the
        // message facade gives the recent-call entry a missed count of 1, and dialling the peer
        // must bring it back to 0.
        MessageForVideo missed = MessageRecordFactory.createVideoMessage(SELF, PEER, "Bob", 10000);
        missed.isSend = 0;
        missed.isRead = false;
        ((MessageFacade) QCallApplication.getInstance().getAppController().getManager(0)).addMessage(missed);
        idle();
        // Casts the controller's manager 25 to RecentContactManager, the holder of the per-peer
        // recent-call entries.
        RecentContactManager recents = (RecentContactManager) QCallApplication.getInstance().getAppController().getManager(25);
        assertEquals(1, recents.getRecentCall(PEER, 10000).lastMissedCount);

        dialOut(qcallFriend());
        assertEquals(0, recents.getRecentCall(PEER, 10000).lastMissedCount);
    }

    @Test
    public void peerRefusingEndsTheCall() {
        VideoChatActivity call = dialOut(qcallFriend());
        answerCallType(1, null, null);
        // A close push with reason 0 ends the call: the screen finishes and the session is no
        // longer active.
        pushFromPeer(Long.parseLong(PEER), VcController.TYPE_CLOSE, "Bob");
        idleFor(500);
        assertTrue(call.isFinishing());
        assertFalse(session().isCallActive());
    }

    /** A friend in another call (close 42) is not called again: the chat opens on the voice message prompt. */
    @Test
    public void busyFriendIsOfferedAVoiceMessageNotCalledAgain() {
        dialOut(qcallFriend());
        answerCallType(1, null, null);
        pushFromPeer(Long.parseLong(PEER), VcController.TYPE_CLOSE, "Bob", 42);
        idleFor(500);
        // The redirect carries k_main_type 9. Building MainActivity from it must show the voice
        // message prompt without starting anything further.
        Intent redirect = nextStarted();
        assertEquals(9, redirect.getIntExtra("k_main_type", 0));
        Robolectric.buildActivity(MainActivity.class, redirect).setup();
        idle();
        assertNull("a second call", nextStarted());
        PttMessageDialog prompt = (PttMessageDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // Cancelling closes the prompt before the test ends.
        prompt.findViewById(R.id.ptt_msg_cancel_btn).performClick();
    }

    /**
     * A busy call placed from a friend's chat names the friend as the chat does, on the call screen
     * and in the prompt, and comes back to that chat's prompt with no second chat above it.
     */
    @Test
    public void busyCallFromAFriendsChatNamesTheFriendAndLeavesOneChatAboveTheTabs() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Opens the friend's chat with a phone number and name, then finds the chat title bar's
        // call button through its private field secondRightImageView.
        QCallUtils.openConversation(main.get(), 10000, PEER, "+8613800138002", "Bob");
        idle();
        View callButton = ReflectionHelpers.getField(main.get().findViewById(R.id.chat_title_bar), "secondRightImageView");
        callButton.performClick();
        idle();
        Intent call = nextStarted();
        // Main is paused and stopped so it sits in the background behind the call screen, as it
        // would while a call is shown.
        main.pause().stop();
        ActivityController<VideoChatActivity> screen = Robolectric.buildActivity(VideoChatActivity.class, call).setup();
        screen.get().onWindowFocusChanged(true);
        idleFor(1200);
        // The connecting screen shows the name the chat passed in, not the number.
        assertEquals("Bob", ((TextView) screen.get().findViewById(R.id.av_audio_peer_name_connecting)).getText().toString());
        answerCallType(1, null, null);
        pushFromPeer(Long.parseLong(PEER), VcController.TYPE_CLOSE, "Bob", 42);
        idleFor(500);
        // CLEAR_TOP | SINGLE_TOP: the call screen is destroyed and the running main screen takes the start
        screen.pause().stop().destroy();
        main.restart().newIntent(nextStarted()).resume();
        idle();
        PttMessageDialog prompt = (PttMessageDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(main.get().getString(R.string.ptt_leave_msg, "Bob"),
                ((TextView) prompt.findViewById(R.id.ptt_msg_title_tv)).getText().toString());
        // Exactly one back-stack entry means the redirect reused the open chat rather than pushing
        // a second one.
        assertEquals("chats above the tabs", 1, main.get().getSupportFragmentManager().getBackStackEntryCount());
        prompt.findViewById(R.id.ptt_msg_cancel_btn).performClick();
    }

    @Test
    public void incomingInviteIsAccepted() throws Exception {
        // An invite push puts the session into inviting and starts the full-screen invite.
        pushFromPeer(Long.parseLong(PEER), VcController.TYPE_INVITE, "Bob");
        assertTrue(session().isInviting());
        Intent invite = nextStarted();
        assertNotNull(invite);
        assertEquals(VideoInviteFull.class.getName(), invite.getComponent().getClassName());

        VideoInviteFull screen = Robolectric.buildActivity(VideoInviteFull.class, invite).setup().get();
        idle();
        assertEquals("Bob", ((TextView) screen.findViewById(R.id.av_audio_peer_name_connecting)).getText().toString());
        // Accepting finishes the invite screen and starts the call screen with receive = true.
        // Once that screen is built, the session is connected to PEER.
        click(screen, R.id.av_video_accept);
        assertTrue(screen.isFinishing());

        Intent accepted = nextStarted();
        assertEquals(VideoChatActivity.class.getName(), accepted.getComponent().getClassName());
        assertTrue(accepted.getBooleanExtra("receive", false));
        VideoChatActivity call = Robolectric.buildActivity(VideoChatActivity.class, accepted).setup().get();
        idle();
        assertFalse(call.isFinishing());
        assertTrue(session().isConnected());
        assertEquals(PEER, session().peerUin);
    }

    @Test
    public void inviteThatWasCancelledQuits() {
        pushFromPeer(Long.parseLong(PEER), VcController.TYPE_INVITE, "Bob");
        Intent invite = nextStarted();
        // The close arrives before the invite screen is ever built, so the screen built afterwards
        // must finish on its own during setup.
        pushFromPeer(Long.parseLong(PEER), VcController.TYPE_CLOSE, "Bob");
        idleFor(500);
        VideoInviteFull screen = Robolectric.buildActivity(VideoInviteFull.class, invite).setup().get();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void multiPartyCallIsMadeFromChosenMembers() {
        ArrayList<ChooserInfo> members = new ArrayList<ChooserInfo>();
        // Two phone contacts of uin type 10003 are chosen, and own carries SELF with its phone
        // number.
        for (String phone : new String[] { "+8613800138001", "+8613800138002" }) {
            ChooserInfo info = new ChooserInfo();
            info.uin = phone;
            info.uinType = 10003;
            info.setPhone(phone);
            members.add(info);
        }
        ChooserInfo own = new ChooserInfo();
        own.uin = SELF;
        own.setPhone(SELF_PHONE);
        VideoUtils.createMultiChat(host, members, own, null, 1, 0, 0L);
        Intent intent = nextStarted();
        assertNotNull(intent);
        assertEquals(MultiChatActivity.class.getName(), intent.getComponent().getClassName());
        MultiChatActivity screen = Robolectric.buildActivity(MultiChatActivity.class, intent).setup().get();
        idle();

        // A create reply with error 0, conference id "conf-1" and call-back number "95000" is
        // dispatched the way the service's reply would be.
        hd_video_voip.CmdPhoneMultiChatCreateRspBody body = new hd_video_voip.CmdPhoneMultiChatCreateRspBody();
        body.bytes_conf_id.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8("conf-1"));
        body.bytes_call_phone.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8("95000"));
        MultiChatResult result = new MultiChatResult();
        result.errorCode = 0;
        result.rspBody = body;
        handler().dispatchResult(VideoHandler.EVENT_MULTI_CHAT_CREATE_RESP, true, result);
        // the call timer shows its first second once the conference is set up
        TextView time = (TextView) screen.findViewById(R.id.qav_multi_time);
        // Waits up to 50 rounds of 100 ms, or 5 s of clock, for the timer to show text, stopping
        // at the first non-empty read.
        for (int i = 0; i < 50 && time.getText().length() == 0; i++) {
            idleFor(100);
        }
        assertEquals("00:01", time.getText().toString());
        assertFalse(screen.isFinishing());
        // the reply's call-back number is kept for the phone's ringing
        assertEquals("95000", com.tencent.lightalk.utils.AdPrefs.getCsCallBackNumber());
    }

    @Test
    public void callBackAnswerOpensTheWaitingScreenWhichCancels() throws Exception {
        VideoChatActivity call = dialOut(qcallFriend());
        answerCallType(4, "cb-1", "95000");
        // Each round sleeps the test thread 20 ms, giving any background thread real time, then
        // idles the main looper. It stops as soon as a start is recorded, after at most 50 rounds.
        Intent waiting = null;
        for (int i = 0; i < 50 && waiting == null; i++) {
            Thread.sleep(20);
            idle();
            waiting = nextStarted();
        }
        assertNotNull(waiting);
        assertEquals(CallbackWaitingActivity.class.getName(), waiting.getComponent().getClassName());
        // Call type 4 brings the call-back id through to the waiting screen.
        assertEquals("cb-1", waiting.getStringExtra("callbackId"));

        CallbackWaitingActivity screen = Robolectric.buildActivity(CallbackWaitingActivity.class, waiting).setup().get();
        idle();
        // Closing the waiting screen finishes it and the call screen under it.
        screen.findViewById(R.id.callback_waiting_close).performClick();
        idle();
        assertTrue(screen.isFinishing());
        assertTrue(call.isFinishing());
    }

    @Test
    public void systemCallAnswerDialsThroughThePhone() throws Exception {
        // signed in to the service too, which keeps the call records
        QCallApplication.getInstance().setLogined();
        // A system call to a phone number of uin type 10003. Call type 5 finishes the call screen
        // and starts the transparent prompt, whose call button dials through ACTION_CALL with a
        // tel URI.
        VideoUtils.RequestParam param = new VideoUtils.RequestParam(10003, 3, "+8613800138000", null, null,
                "+8613800138000", "Ann", 0, 0L);
        param.context = host;
        param.isAudio = true;
        VideoChatActivity call = dialOut(param);
        answerCallType(5, null, null);
        assertTrue(call.isFinishing());
        Intent prompt = nextStarted();
        assertNotNull(prompt);
        assertEquals(SysCallTransparentActivity.class.getName(), prompt.getComponent().getClassName());
        SysCallTransparentActivity screen = Robolectric.buildActivity(SysCallTransparentActivity.class, prompt).setup().get();
        idleFor(400);
        View callButton = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.syscall_alert_call);
        callButton.performClick();
        idle();
        Intent dial = nextStarted();
        assertNotNull(dial);
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());
        // the phone's call log then holds the call, 65 s outgoing: its record reads its length
        RoboCursor log = new RoboCursor();
        log.setColumnNames(Arrays.asList("date", "number", "type", "duration"));
        log.setResults(new Object[][] { { System.currentTimeMillis(), "+8613800138000", CallLog.Calls.OUTGOING_TYPE, 65 } });
        shadowOf(host.getContentResolver()).setCursor(CallLog.Calls.CONTENT_URI, log);
        // The change notice lets call-log observers read the cursor, and the 200 ms idle lets them
        // write the record. Its 65 s reads as 1 min (60 s) plus 5 s.
        host.getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
        idleFor(200);
        MessageForVideo record = (MessageForVideo) ((MessageFacade) QCallApplication.getInstance().getAppController()
                .getManager(0)).getCallMessages("+8613800138000", 10003).get(0);
        assertEquals("Phone call 1 min 5 s", QCallUtils.getVideoMessageSummary(host, record));
        // Finishes the prompt screen before the test ends.
        screen.finish();
    }

    @Test
    public void invalidNumberIsRefused() {
        // "12ab" is refused as a phone number: startVideo returns false, no screen is started, and
        // a toast shows the error text.
        VideoUtils.RequestParam param = new VideoUtils.RequestParam(10003, 3, "12ab", null, null, "12ab", "Ann", 0, 0L);
        param.context = host;
        assertFalse(VideoUtils.startVideo(param));
        assertNull(nextStarted());
        // The toast uses its own layout, so the text is read from its toast_msg view.
        TextView msg = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg);
        assertEquals(host.getString(R.string.qav_error_error_phone), msg.getText().toString());
    }
}
