package com.tencent.lightalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.tencent.lightalk.account.AccountJobsTest;
import com.tencent.lightalk.aio.photo.PickPhotoTest;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.message.IncomingMsgNotification;
import com.tencent.lightalk.app.message.MessageFacade;
import com.tencent.lightalk.app.message.MessageRecordFactory;
import com.tencent.lightalk.card.CardConstants;
import com.tencent.lightalk.data.MessageForPic;
import com.tencent.lightalk.data.MessageForPtt;
import com.tencent.lightalk.data.MessageForText;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.server.MessagingServerTest;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.widget.media.VoiceMessageRecordTest;
import oicq.wlogin_sdk.server.SignInServer;
import unnamed.BlacklistFriendHandler;
import unnamed.FriendHandler;
import unnamed.RecentContactManager;
import unnamed.RightMenuItemBuilder;
import unnamed.UnreadMessageFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The main screens' jobs, each through the page the user sees after the start: the dial pad, the
 * recent calls, the contacts and a chat.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainScreensTest {

    ActivityController<MainActivity> mainController;
    MainActivity main;

    /** A new account on the sign-in server, the way the sign-in screens make one. */
    public static String newAccount(String mobile, String nick) {
        SignInServer.sendCode(mobile);
        SignInServer.verifyCode(mobile, SignInServer.sentCode(mobile));
        return String.valueOf(SignInServer.register(mobile, nick).uin);
    }

    /** Starts the app from its launcher screen, as the user does, and opens the main tabs it goes to. */
    void openMainTabs() {
        Robolectric.buildActivity(SplashActivity.class, StartTest.launcherIntent()).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        mainController = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main = mainController.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The signed-in account's friend, named Bobby, as the server keeps it. */
    static void befriendBobby(String uin) throws InterruptedException {
        ((FriendHandler) QCallApplication.getInstance().getAppController().getHandler(1))
                .addQCallFriend(uin, "Bobby", 0, 0);
        StartApp.idle();
    }

    /** Opens the chat with a friend named Bobby, as a tap on the friend does. */
    void openChatWithBobby(String uin) throws InterruptedException {
        Bundle args = new Bundle();
        args.putInt(CardConstants.KEY_UIN_TYPE, 10000);
        args.putString(CardConstants.KEY_UIN, uin);
        args.putString(CardConstants.KEY_NAME, "Bobby");
        main.startFragment(ChatFragment.class, args, "", false);
        StartApp.idle();
    }

    static View findByDescription(View root, String description) {
        ArrayList<View> found = new ArrayList<View>();
        root.findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertTrue("no view described " + description, found.size() > 0);
        return found.get(0);
    }

    @Test
    public void dialPadBuildsANumberAndDialsIt() throws Exception {
        StartApp.signIn("10001");
        openMainTabs();
        View root = main.getWindow().getDecorView();
        for (char digit : "13800138000".toCharArray()) {
            findByDescription(root, String.valueOf(digit)).performClick();
        }
        EditText number = (EditText) root.findViewById(R.id.dial_number_tv);
        assertEquals("13800138000", number.getText().toString().replace(" ", ""));

        findByDescription(root, "DIAL").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The dial press takes the typed number (it becomes the one a later empty press redials).
        assertEquals("13800138000", AdPrefs.getLastCallNumber());
    }

    @Test
    public void recentCallsListShowsAStoredCall() throws Exception {
        StartApp.signIn("10001");
        RecentCall call = new RecentCall();
        call.uin = "13900139000";
        call.type = 10003;
        call.phoneNum = "13900139000";
        call.displayName = "Alice Stored";
        call.lastCallTime = System.currentTimeMillis() / 1000L;
        call.msgType = 4;
        ((RecentContactManager) QCallApplication.getInstance().getAppController().getManager(25))
                .saveRecentCall(call);
        openMainTabs();
        ListView calls = (ListView) main.findViewById(R.id.dial_call_lv);
        boolean listed = false;
        for (int i = 0; i < calls.getAdapter().getCount(); i++) {
            Object item = calls.getAdapter().getItem(i);
            listed |= item instanceof RecentCall && "13900139000".equals(((RecentCall) item).uin);
        }
        assertTrue("the dial page's call list does not hold the stored call", listed);
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp") // a phone's height: the rows show under the search boxes
    public void contactsListShowsStoredFriends() throws Exception {
        String ann = newAccount("13900131001", "Ann");
        String bob = newAccount("13900131002", "Bob");
        StartApp.signIn(ann);
        // Ann's friend, kept by the server; the contacts page gets it with the friend list.
        befriendBobby(bob);
        openMainTabs();
        main.findViewById(R.id.tab_contact).performClick();
        StartApp.idle();
        // the page opens on all contacts; the QCall segment lists the QCall friends
        main.findViewById(R.id.contact_lightalk_rbtn).performClick();
        StartApp.idle();
        List<String> texts = new ArrayList<String>();
        StartApp.collectTexts(main.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("Bobby") || texts.contains("Bob"));
    }

    @Test
    public void chatSendsATextMessage() throws Exception {
        String ann = newAccount("13900132001", "Ann");
        String bob = newAccount("13900132002", "Bob");
        StartApp.signIn(ann);
        befriendBobby(bob);
        // Not the first chat ever opened, so the one-time guide animation does not hold the input.
        AdPrefs.setHasEnteredNewAio(true);
        openMainTabs();
        List<String> sixty = receiveSixtyTexts(ann, bob, bob, 10000);
        openChatWithBobby(bob);
        assertEquals(sixty, scrollToTheTop());

        View root = main.getWindow().getDecorView();
        EditText input = (EditText) root.findViewById(R.id.aio_bottom_et);
        input.setText("hello Bob");
        root.findViewById(R.id.aio_send_bt).performClick();
        StartApp.idle();

        assertEquals("", input.getText().toString());
        List<String> texts = new ArrayList<String>();
        StartApp.collectTexts(root, texts);
        assertTrue(texts.toString(), texts.contains("hello Bob"));
        // and it is kept in the conversation with Bob, the newest
        List<?> stored = ((MessageFacade) QCallApplication.getInstance().getAppController().getManager(0))
                .getChatMessages(bob, 10000);
        MessageForText sent = (MessageForText) stored.get(stored.size() - 1);
        sent.parse();
        assertEquals("hello Bob", sent.textMsg);
        // every message shows, so the chat stops asking for earlier ones
        BaseChatPie chatPie = ReflectionHelpers.getField(main.navigator.getCurrentFragment(), "chatPie");
        assertFalse(chatPie.chatPanel.canLoadMore);

        // the same in a discussion Ann makes with Bob
        String discussion = discussionWith(bob);
        receiveSixtyTexts(ann, bob, discussion, 3000);
        Bundle args = new Bundle();
        args.putInt(CardConstants.KEY_UIN_TYPE, 3000);
        args.putString(CardConstants.KEY_UIN, discussion);
        main.startFragment(ChatFragment.class, args, "", false);
        StartApp.idle();
        assertEquals(sixty, scrollToTheTop());
    }

    /** In a discussion of sixty texts, a received picture that lasts two seconds once read is destroyed after Ann reads it. */
    @Test
    public void aReadPictureInABusyDiscussionIsDestroyedAfterItsTime() throws Exception {
        String ann = newAccount("13900132301", "Ann");
        String bob = newAccount("13900132302", "Bob");
        StartApp.signIn(ann);
        befriendBobby(bob);
        AdPrefs.setHasEnteredNewAio(true);
        openMainTabs();
        String discussion = discussionWith(bob);
        receiveSixtyTexts(ann, bob, discussion, 3000);
        MessageForPic picture = (MessageForPic) MessageRecordFactory.createChatMessage(null, ann, discussion, "Bob",
                3000, MessageForPic.MSG_TYPE_PIC);
        picture.isSend = 0;
        picture.senderUin = bob;
        picture.shmsgseq = 40;
        picture.isRead = true;
        picture.destroyTime = 2;
        picture.serial();
        MessageFacade messages = (MessageFacade) QCallApplication.getInstance().getAppController().getManager(0);
        messages.addMessage(picture);
        StartApp.idle();
        Bundle args = new Bundle();
        args.putInt(CardConstants.KEY_UIN_TYPE, 3000);
        args.putString(CardConstants.KEY_UIN, discussion);
        main.startFragment(ChatFragment.class, args, "", false);
        StartApp.idle();
        StartApp.idle();
        MessageForPic kept = null;
        for (Object o : messages.getChatMessages(discussion, 3000)) {
            if (o instanceof MessageForPic) {
                kept = (MessageForPic) o;
            }
        }
        assertTrue("the picture is destroyed", kept.isDestroyed);
    }

    /** The discussion uin the signed-in account makes with bob. */
    static String discussionWith(String bob) throws InterruptedException {
        final String[] discussion = new String[1];
        QCallApplication.getInstance().addListener(new unnamed.FriendChangeListener() {
            @Override
            public void onGetDiscussionDetailInfo(boolean isSucc, com.tencent.lightalk.data.Discussion created) {
                discussion[0] = created.discussionuin;
            }
        });
        com.tencent.lightalk.data.DiscussionMember member = new com.tencent.lightalk.data.DiscussionMember();
        member.memberuin = bob;
        ((FriendHandler) QCallApplication.getInstance().getAppController().getHandler(1))
                .createDiscussion(java.util.Arrays.asList(member));
        StartApp.idle();
        return discussion[0];
    }

    /** Bob's texts 1 to 60 in a conversation of Ann's, received within a second or two; their texts. */
    static List<String> receiveSixtyTexts(String ann, String bob, String uin, int type) throws InterruptedException {
        List<String> texts = new ArrayList<String>();
        for (int i = 1; i <= 60; i++) {
            MessageForText text = (MessageForText) MessageRecordFactory.createChatMessage(null, ann, uin, "Bob", type, 6);
            text.textMsg = "Bob " + i;
            text.isSend = 0;
            text.senderUin = bob;
            // a discussion orders by seq: here two texts share each (as one sent there and one received may)
            text.shmsgseq = i / 2 + 1;
            text.serial();
            ((MessageFacade) QCallApplication.getInstance().getAppController().getManager(0)).addMessage(text);
            texts.add(text.textMsg);
        }
        StartApp.idle();
        return texts;
    }

    /** Scrolls the open chat to its top until it has no earlier messages to ask for; its texts, in order. */
    List<String> scrollToTheTop() throws InterruptedException {
        BaseChatPie chatPie = ReflectionHelpers.getField(main.navigator.getCurrentFragment(), "chatPie");
        for (int i = 0; i < 6 && chatPie.chatPanel.canLoadMore; i++) {
            chatPie.chatPanel.chatListView.setSelection(0);
            StartApp.idle();
        }
        List<String> texts = new ArrayList<String>();
        for (Object o : chatPie.chatPanel.chatAdapter.getList()) {
            if (o instanceof MessageForText) {
                texts.add(((MessageForText) o).textMsg);
            }
        }
        return texts;
    }

    /** Two pictures chosen by finger in the chat's photo strip, the second deleted from the phone before Send: only the first is sent. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theChatsPhotoStripSendsOnlyTheChosenPicturesStillOnThePhone() throws Exception {
        java.io.File dir = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM");
        dir.mkdirs();
        java.io.File beach = PickPhotoTest.picture(dir, "beach.jpg");
        java.io.File sunset = PickPhotoTest.picture(dir, "sunset.jpg");
        PickPhotoTest.ROWS.clear();
        PickPhotoTest.ROWS.add(new String[] {beach.getPath(), "cam", "Camera"});
        PickPhotoTest.ROWS.add(new String[] {sunset.getPath(), "cam", "Camera"});
        Robolectric.setupContentProvider(PickPhotoTest.MediaProvider.class, MediaStore.AUTHORITY);
        String ann = newAccount("13900132171", "Ann");
        String bob = newAccount("13900132172", "Bob");
        StartApp.signIn(ann);
        befriendBobby(bob);
        AdPrefs.setHasEnteredNewAio(true);
        openMainTabs();
        openChatWithBobby(bob);

        finger(main.findViewById(R.id.aio_bottom_photo), 0);
        android.view.ViewGroup strip = (android.view.ViewGroup) main.findViewById(R.id.aio_flow_photo_list);
        finger(strip.getChildAt(0).findViewById(R.id.item_image), 0);
        finger(strip.getChildAt(1).findViewById(R.id.item_image), 0);
        assertTrue(sunset.delete());
        finger(main.findViewById(R.id.aio_photo_flow_panel_send), 0);

        List<?> sent = ((MessageFacade) QCallApplication.getInstance().getAppController().getManager(0))
                .getChatMessages(bob, 10000);
        assertEquals(1, sent.size());
        assertTrue(sent.get(0) instanceof com.tencent.lightalk.data.MessageForPic);
    }

    /** A long press on a text in the chat opens its menu: Copy puts the text on the clipboard, Delete removes it. */
    @Test
    public void aLongPressOnATextOpensItsMenu() throws Exception {
        String ann = newAccount("13900132091", "Ann");
        String bob = newAccount("13900132092", "Bob");
        StartApp.signIn(ann);
        befriendBobby(bob);
        AdPrefs.setHasEnteredNewAio(true);
        openMainTabs();
        openChatWithBobby(bob);
        View root = main.getWindow().getDecorView();
        ((EditText) root.findViewById(R.id.aio_bottom_et)).setText("hello Bob");
        root.findViewById(R.id.aio_send_bt).performClick();
        StartApp.idle();

        shown(root, 0, "hello Bob").performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.menu_copy).performClick();
        assertEquals("hello Bob", ((android.text.ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE))
                .getText().toString());
        shown(root, 0, "hello Bob").performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.menu_delete).performClick();
        StartApp.idle();
        assertEquals("the open chat drops the row", null, shown(root, 0, "hello Bob"));
        assertEquals(0, ((MessageFacade) QCallApplication.getInstance().getAppController().getManager(0))
                .getChatMessages(bob, 10000).size());
        // its last message gone, the Messages tab no longer lists the conversation
        assertEquals(null, ((unnamed.CallRecordManager) QCallApplication.getInstance().getAppController().getService(3))
                .getRecentCall(bob, 10000));
    }

    /** Bob has blocked Ann: her text to him fails, and a tap on its failed mark asks whether to resend it. */
    @Test
    public void aFailedTextsMarkAsksToResendIt() throws Exception {
        String ann = newAccount("13900132101", "Ann");
        String bob = newAccount("13900132102", "Bob");
        MessagingServerTest.signIn(bob);
        ((BlacklistFriendHandler) QCallApplication.getInstance().getAppController().getHandler(18)).addBlacklistFriend(ann);
        MessagingServerTest.signIn(ann);
        befriendBobby(bob);
        AdPrefs.setHasEnteredNewAio(true);
        openMainTabs();
        QCallUtils.openConversation(main, 10000, bob, null, "Bobby");
        StartApp.idle();
        View root = main.getWindow().getDecorView();
        ((EditText) root.findViewById(R.id.aio_bottom_et)).setText("Quiz?");
        root.findViewById(R.id.aio_send_bt).performClick();
        StartApp.idle();

        shown(root, R.id.chat_item_fail_icon, null).performClick();
        List<String> texts = new ArrayList<String>();
        StartApp.collectTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
        assertEquals("[Resend this message?, Resend, Cancel]", texts.toString());
    }

    /**
     * A second voice message, whose row no longer fits under the first, shows whole at the chat's bottom, as a sent
     * text does (on the README's phone-sized screen with native graphics, whose frames lay the list out in turn).
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSentVoiceMessageShowsWholeAtTheChatsBottom() throws Exception {
        newAccount("+8613900132111", "Ann");
        String bob = newAccount("+8613900132112", "Bob");
        // signed in on the sign-in screens, so the recording uploads
        main = Robolectric.buildActivity(MainActivity.class, AccountJobsTest.signIn("13900132111")).setup().get();
        ListView list = twoVoiceMessagesToBobby(bob);
        int last = list.getCount() - list.getFooterViewsCount() - 1;
        assertTrue(list.getItemAtPosition(last) instanceof MessageForPtt);
        View row = list.getChildAt(last - list.getFirstVisiblePosition());
        assertTrue("the voice row ends above the list's bottom", row != null && row.getBottom() <= list.getHeight());
    }

    /** Bob befriended, his chat opened and two voice messages recorded in it: the chat's list. */
    private ListView twoVoiceMessagesToBobby(String bob) throws Exception {
        befriendBobby(bob);
        AdPrefs.setHasEnteredNewAio(true);
        openChatWithBobby(bob);
        View root = main.getWindow().getDecorView();
        holdMicrophone(root);
        holdMicrophone(root);
        return (ListView) shown(root, R.id.chat_list, null);
    }

    /** A tap on a second voice message while the first one plays plays the second one's recording. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aVoiceMessageTappedWhileAnotherPlaysPlaysItsOwnRecording() throws Exception {
        // the recordings the player opens, in turn; each plays a minute, so the first still plays at the second tap
        final List<DataSource> opened = new ArrayList<DataSource>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            opened.add(source);
            return new ShadowMediaPlayer.MediaInfo(60000, 0);
        });
        String ann = newAccount("+8613900132121", "Ann");
        String bob = newAccount("+8613900132122", "Bob");
        StartApp.signIn(ann);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = twoVoiceMessagesToBobby(bob);
        List<View> voices = new ArrayList<View>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View zone = list.getChildAt(i).findViewById(R.id.click_zone);
            if (zone != null && zone.isShown()) {
                voices.add(zone);
            }
        }
        assertEquals(2, voices.size());
        finger(voices.get(0), 0);
        finger(voices.get(1), 0);
        MessageForPtt second = (MessageForPtt) voices.get(1).getTag();
        assertEquals("the second recording plays", DataSource.toDataSource(second.localPath), opened.get(opened.size() - 1));
    }

    @Test
    public void readingAChatClearsItsUnread() throws Exception {
        String ann = newAccount("13900132011", "Ann");
        String bob = newAccount("13900132012", "Bob");
        StartApp.signIn(ann);
        befriendBobby(bob);
        AdPrefs.setHasEnteredNewAio(true);
        openMainTabs();
        // a text from Bob, stored as a received one is
        MessageForText text = (MessageForText) MessageRecordFactory.createChatMessage(null, ann, bob, "Bob", 10000, 6);
        text.textMsg = "hi Ann";
        text.isSend = 0;
        text.isRead = false;
        text.senderUin = bob;
        text.serial();
        ((MessageFacade) QCallApplication.getInstance().getAppController().getManager(0)).addMessage(text);
        StartApp.idle();
        UnreadMessageFacade unread = (UnreadMessageFacade) QCallApplication.getInstance().getAppController().getManager(8);
        assertEquals(1, unread.getUnreadCount(bob, 10000));

        openChatWithBobby(bob);
        assertEquals("read once the chat is open", 0, unread.getUnreadCount(bob, 10000));
    }

    /** A conversation's row in the Messages tab shows its last text and the unread count. */
    @Test
    public void aConversationsRowShowsItsLastTextAndUnreadCount() throws Exception {
        String ann = newAccount("13900132071", "Ann");
        String bob = newAccount("13900132072", "Bob");
        StartApp.signIn(ann);
        befriendBobby(bob);
        openMainTabs();
        MessageFacade messages = (MessageFacade) QCallApplication.getInstance().getAppController().getManager(0);
        for (String said : new String[] { "hi Ann", "are you there" }) {
            MessageForText text = (MessageForText) MessageRecordFactory.createChatMessage(null, ann, bob, "Bob", 10000, 6);
            text.textMsg = said;
            text.isSend = 0;
            text.isRead = false;
            text.senderUin = bob;
            text.serial();
            messages.addMessage(text);
        }
        main.findViewById(R.id.tab_message).performClick();
        StartApp.idle();
        List<String> texts = new ArrayList<String>();
        StartApp.collectTexts(shown(main.getWindow().getDecorView(), R.id.recent_user_list, null), texts);
        assertTrue(texts.toString(), texts.contains("are you there") && texts.contains("(2)"));
        assertTrue(texts.toString(), !texts.contains(main.getString(R.string.video_msg_cancel_request)));
    }

    @Test
    public void bringingTheAppUpClearsTheNewMessageNotice() throws Exception {
        String ann = newAccount("13900132021", "Ann");
        String bob = newAccount("13900132022", "Bob");
        StartApp.signIn(ann);
        StartApp.idle();
        // a text from Bob arrives while the app is in the background: the service shows a notice
        MessageForText text = (MessageForText) MessageRecordFactory.createChatMessage(null, ann, bob, "Bob", 10000, 6);
        text.textMsg = "hi Ann";
        text.isSend = 0;
        text.senderUin = bob;
        List<Object> received = new ArrayList<Object>();
        received.add(text);
        IncomingMsgNotification.getInstance().handleMessages(received);
        NotificationManager notices = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notices).getAllNotifications().size());

        openMainTabs();
        assertEquals("the notice goes once the app is up", 0, shadowOf(notices).getAllNotifications().size());
    }

    @Test
    public void aVoiceMessageListenedToIsStoredSo() throws Exception {
        String ann = newAccount("13900132031", "Ann");
        String bob = newAccount("13900132032", "Bob");
        StartApp.signIn(ann);
        StartApp.idle();
        MessageFacade messages = (MessageFacade) QCallApplication.getInstance().getAppController().getManager(0);
        MessageForPtt voice = (MessageForPtt) MessageRecordFactory.createChatMessage(null, ann, bob, "Bob", 10000, 1);
        voice.isSend = 0;
        voice.senderUin = bob;
        voice.serial();
        messages.addMessage(voice);
        StartApp.idle();
        // as the chat's voice item marks it once it is played
        voice.isReadPtt = true;
        voice.reSerial();
        messages.sendRecord(voice, null, 0);
        StartApp.idle();

        // read back from the store
        messages.clearCache();
        List<?> stored = messages.getChatMessages(bob, 10000);
        assertEquals(1, stored.size());
        MessageForPtt kept = (MessageForPtt) stored.get(0);
        kept.parse();
        assertTrue("stored as listened to", kept.isReadPtt);
    }

    /** Holds the open chat's microphone for two seconds (a tone), as the user does to send a voice message (the microphone opens its panel when it is closed). */
    public static void holdMicrophone(View root) throws InterruptedException {
        ShadowAudioRecord.setSource(new VoiceMessageRecordTest.ToneSource());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        if (shown(root, R.id.ptt_aio_touch_record, null) == null) {
            shown(root, R.id.aio_bottom_mic, null).performClick();
        }
        StartApp.idle();
        View record = shown(root, R.id.ptt_aio_touch_record, null);
        long now = android.os.SystemClock.uptimeMillis();
        record.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        Thread.sleep(2200);
        shadowOf(Looper.getMainLooper()).idle();
        record.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 2200, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        Thread.sleep(500);
        StartApp.idle();
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void theTeamCallTimeOfAnAccountWithoutTeamsOpens() throws Exception {
        StartApp.signIn(newAccount("13900132051", "Ann"));
        StartApp.idle();
        openMainTabs();
        main.findViewById(R.id.tab_find).performClick();
        StartApp.idle();
        main.findViewById(R.id.increment_team).performClick();
        // no team has call time: the page that offers to buy team time and to invite
        StartApp.idle();
        assertTrue(main.navigator.getCurrentFragment() instanceof TeamDurationEmptyFragment);
        List<String> texts = new ArrayList<String>();
        StartApp.collectTexts(main.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains(main.getString(R.string.button_invite)));
    }

    @Test
    public void theAutoPstnSettingShowsOnlyOnThePstnWhiteListAndIsSaved() throws Exception {
        StartApp.signIn(newAccount("13900132061", "Ann"));
        StartApp.idle();
        openMainTabs();
        // as the Discover tab's Settings row opens it (LocalJumpAction)
        main.startFragment(com.tencent.lightalk.me.MeSettingFragment.class, null, "", false);
        StartApp.idle();
        assertEquals(View.GONE, main.findViewById(R.id.auto_pstn_setting).getVisibility());
        main.onBackPressed();
        AdPrefs.setPstnWhiteList(true);
        main.startFragment(com.tencent.lightalk.me.MeSettingFragment.class, null, "", false);
        StartApp.idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.auto_pstn_setting).getVisibility());
        main.findViewById(R.id.auto_pstn_switch).performClick();
        assertTrue("the switch is saved", AdPrefs.isAutoPstnEnabled());
    }

    @Test
    public void importingThePhoneContactsEnds() throws Exception {
        StartApp.signIn(newAccount("13900132041", "Ann"));
        StartApp.idle();
        openMainTabs();
        main.findViewById(R.id.tab_contact).performClick();
        StartApp.idle();
        main.findViewById(R.id.tips_import_btn).performClick();
        StartApp.idle();
        // the phone book here is empty: the upload ends at once and its "updating" notice goes
        assertEquals(main.getString(R.string.contact_syncing), ShadowToast.getTextOfLatestToast());
        assertTrue("the updating notice goes when the upload ends", shadowOf(ShadowToast.getLatestToast()).isCancelled());
    }

    /** The phone's contacts, read-only as the test media store: one entry, Bob's number as a phone book writes it. */
    public static class PhoneBook extends com.tencent.lightalk.aio.photo.PickPhotoTest.MediaProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] { "contact_id", "data1", "display_name", "photo_id", "photo_uri" });
            cursor.addRow(new Object[] { 1, "139 0013 2102", "Bob Phone", null, null });
            return cursor;
        }
    }

    /** Ann's phone book holds Bob's number: once it is imported, People you may know lists Bob (while the app is in front, with no system notification), and Add befriends him. */
    @Test
    public void peopleYouMayKnowListsAnAccountOfThePhoneBook() throws Exception {
        String ann = newAccount("13900132101", "Ann");
        String bob = newAccount("13900132102", "Bob");
        Robolectric.buildContentProvider(PhoneBook.class).create(ContactsContract.AUTHORITY);
        StartApp.signIn(ann);
        // as the sign-in keeps it: the account's number
        com.tencent.qphone.base.remote.SimpleAccount account = QCallApplication.getInstance().getAccount();
        account.setPhoneNum("13900132101");
        QCallApplication.getInstance().setAccount(account);
        openMainTabs();
        main.findViewById(R.id.tab_contact).performClick();
        StartApp.idle();
        View root = main.getWindow().getDecorView();
        // the start imports the phone book: no import banner is left
        assertEquals(null, shown(root, R.id.tips_upload_contact_view, null));
        // the recommendation came in while the app is in front: counted on the tab, no system notification
        assertEquals("1", ((android.widget.TextView) shown(root, R.id.recomemd_unread_count, null)).getText().toString());
        NotificationManager notices = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notices).getAllNotifications().size());
        shown(root, R.id.recomemd_frd_entry_view, null).performClick();
        StartApp.idle();
        shown(root, R.id.qcall_add_frined_btn, null).performClick();
        StartApp.idle();
        // leaving the page marks the recommendation read (the process's data outlives this test)
        main.onBackPressed();
        StartApp.idle();
        assertTrue(((unnamed.FriendFacade) QCallApplication.getInstance().getAppController().getService(2)).isFriend(bob));
    }

    /** People you may know puts each friend under its group's header: a pushed one already read under the first, an old contact not yet read under the old contacts'. */
    @Test
    public void peopleYouMayKnowListsEachFriendUnderItsGroupsHeader() throws Exception {
        StartApp.signIn(newAccount("13900132111", "Ann"));
        StartApp.idle();
        List<com.tencent.lightalk.data.RecommendQCallFriend> recommended = new ArrayList<com.tencent.lightalk.data.RecommendQCallFriend>();
        for (String name : new String[] { "Olga", "Pete" }) {
            com.tencent.lightalk.data.RecommendQCallFriend friend = new com.tencent.lightalk.data.RecommendQCallFriend();
            friend.uin = newAccount(name.equals("Olga") ? "13900132112" : "13900132113", name);
            friend.name = name;
            friend.showType = name.equals("Olga") ? 0 : 2;
            friend.isRead = name.equals("Pete");
            recommended.add(friend);
        }
        ((unnamed.FriendManager) com.tencent.datasync.QCallDataCenter.getInstance().getManager(0)).saveRecommendFriends(recommended);
        openMainTabs();
        main.findViewById(R.id.tab_contact).performClick();
        StartApp.idle();
        View root = main.getWindow().getDecorView();
        shown(root, R.id.recomemd_frd_entry_view, null).performClick();
        StartApp.idle();
        ListView list = (ListView) shown(root, R.id.recommend_listview2, null);
        assertEquals("Pete", ((android.widget.TextView) list.getChildAt(1).findViewById(R.id.qcall_friend_nickname)).getText().toString());
        assertEquals(main.getString(R.string.recommend_friend_old), ((android.widget.TextView) list.getChildAt(2).findViewById(R.id.tv_new_frd_title)).getText().toString());
        assertEquals("Olga", ((android.widget.TextView) list.getChildAt(3).findViewById(R.id.qcall_friend_nickname)).getText().toString());
    }

    /** A recommendation read since the list was last set is drawn on the read background, no longer the unread one. */
    @Test
    public void aRecommendationReadSinceTheListWasSetLosesItsUnreadLook() throws Exception {
        StartApp.signIn(newAccount("13900132121", "Ann"));
        StartApp.idle();
        com.tencent.lightalk.data.RecommendQCallFriend olga = new com.tencent.lightalk.data.RecommendQCallFriend();
        olga.uin = newAccount("13900132122", "Olga");
        olga.name = "Olga";
        List<com.tencent.lightalk.data.RecommendQCallFriend> recommended = new ArrayList<com.tencent.lightalk.data.RecommendQCallFriend>();
        recommended.add(olga);
        unnamed.RecommendFriendAdapter adapter = new unnamed.RecommendFriendAdapter(null, null, null, null);
        adapter.setData(recommended);
        olga.isRead = true;
        adapter.setData(recommended);
        View row = adapter.getView(0, null, new ListView(RuntimeEnvironment.getApplication()));
        // the read background is the list's picture, the unread one a coloured shape
        assertTrue(row.getBackground().getCurrent() instanceof android.graphics.drawable.BitmapDrawable);
    }

    /** A friend's head that is loaded after the strip first drew the friend replaces the default head there. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFriendsHeadLoadedLaterShowsOnTheFriendStrip() throws Exception {
        StartApp.signIn(newAccount("13900132131", "Ann"));
        StartApp.idle();
        com.tencent.lightalk.data.Friend bob = new com.tencent.lightalk.data.Friend();
        bob.qcallUin = newAccount("13900132132", "Bob");
        java.io.File file = new java.io.File(unnamed.FaceUtil.getFacePath(unnamed.FaceUtil.TYPE_QCALL, bob.qcallUin));
        file.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(30, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        com.tencent.mobileqq.widget.hlv.HListView strip = new com.tencent.mobileqq.widget.hlv.HListView(RuntimeEnvironment.getApplication());
        unnamed.FriendHorizontalAdapter adapter = new unnamed.FriendHorizontalAdapter(strip.getContext(), strip, null);
        strip.setAdapter(adapter);
        List<com.tencent.lightalk.data.Friend> friends = new ArrayList<com.tencent.lightalk.data.Friend>();
        friends.add(bob);
        adapter.setFriends(friends);
        strip.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 400, 100);
        StartApp.idle();
        View avatar = strip.getChildAt(0).findViewById(R.id.avatar);
        assertEquals(30, ((android.graphics.drawable.BitmapDrawable) avatar.getBackground()).getBitmap().getWidth());
    }

    /** The main tabs opened on the messages tab, with these calls as the recent calls' sync leaves them; returns the tab's list. */
    private ListView messagesTabWith(RecentCall... calls) throws Exception {
        ((unnamed.CallRecordManager) QCallApplication.getInstance().getAppController().getService(3)).setRecentCalls(calls);
        AdPrefs.setHasEnteredNewAio(true);
        openMainTabs();
        main.findViewById(R.id.tab_message).performClick();
        StartApp.idle();
        return (ListView) shown(main.getWindow().getDecorView(), R.id.recent_user_list, null);
    }

    /** The view under root that is shown with this id, or that shows this text (id 0). */
    public static View shown(View root, int id, String text) {
        if (root.isShown() && (id != 0 ? root.getId() == id
                : root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString()))) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = shown(((android.view.ViewGroup) root).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Ann (of another country than the default) adds Bob by his national number on the add
     * contact page, after a mistyped number that finds no one: Bob's card opens, not as an account
     * out of use, and its add makes him her friend.
     */
    @Test
    public void aFriendIsFoundByNumberOnTheAddContactPageAndAdded() throws Exception {
        String ann = newAccount("+12025550301", "Ann");
        String bob = newAccount("+12025550302", "Bob");
        StartApp.signIn(ann);
        // as the sign-in keeps them: the account's number and its country
        com.tencent.qphone.base.remote.SimpleAccount account = QCallApplication.getInstance().getAccount();
        account.setPhoneNum("+12025550301");
        account.setCountryCode("1");
        QCallApplication.getInstance().setAccount(account);
        openMainTabs();
        main.findViewById(R.id.tab_contact).performClick();
        StartApp.idle();
        View root = main.getWindow().getDecorView();
        android.view.ViewGroup titleBar = (android.view.ViewGroup) shown(root, R.id.rl_title_bar, null);
        ArrayList<View> buttons = new ArrayList<View>();
        for (View v : titleBar.getTouchables()) {
            if (v instanceof android.widget.ImageView && v.hasOnClickListeners()) {
                buttons.add(v);
            }
        }
        buttons.get(buttons.size() - 1).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.add_contact).performClick();
        StartApp.idle();

        ((EditText) shown(root, R.id.qcall_find_search_phone_number, null)).setText("2025550309");
        shown(root, R.id.qcall_find_search_button, null).performClick();
        StartApp.idle();
        // no one has that number: the page offers to invite it
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof InviteFriendDialog);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();

        ((EditText) shown(root, R.id.qcall_find_search_phone_number, null)).setText("2025550302");
        shown(root, R.id.qcall_find_search_button, null).performClick();
        StartApp.idle();
        com.tencent.lightalk.data.CardQCall card = ((com.tencent.lightalk.card.CardManager2) QCallApplication
                .getInstance().getAppController().getManager(11)).getQCallCard(bob);
        assertEquals("Bob's card is of an account in use", 0, card.in_use_flag);
        shown(root, 0, main.getString(R.string.card_btn_add)).performClick();
        StartApp.idle();
        assertTrue(((unnamed.FriendFacade) QCallApplication.getInstance().getAppController().getService(2)).isFriend(bob));
    }

    /** A tap on a conversation of the messages tab opens its chat (the chat's own button calls). */
    @Test
    public void aConversationOfTheMessagesTabOpensItsChat() throws Exception {
        String ann = newAccount("13900132051", "Ann");
        String bob = newAccount("13900132052", "Bob");
        StartApp.signIn(ann);
        StartApp.idle();
        // Ann has blocked someone: the chat looks its peer up in her blacklist
        ((unnamed.BlacklistFriendHandler) QCallApplication.getInstance().getAppController().getHandler(18))
                .addBlacklistFriend(newAccount("13900132053", "Carl"));
        StartApp.idle();
        // Ann's conversation with Bob, as the recent calls' sync leaves it
        RecentCall call = new RecentCall();
        call.uin = bob;
        call.type = 10000;
        call.displayName = "Bob";
        call.lastCallTime = System.currentTimeMillis() / 1000L;
        ListView list = messagesTabWith(call);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            Object item = list.getAdapter().getItem(list.getFirstVisiblePosition() + i);
            if (item instanceof RecentCall && bob.equals(((RecentCall) item).uin)) {
                row = list.getChildAt(i);
            }
        }
        row.performClick();
        StartApp.idle();
        assertTrue(main.navigator.getCurrentFragment() instanceof ChatFragment);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no call is placed: " + started, started == null
                || !started.getComponent().getClassName().endsWith("VideoChatActivity"));
    }

    /** The call-back button of a recent call's row calls the row's peer. */
    @Test
    public void theCallBackButtonOfARecentCallCallsItsPeer() throws Exception {
        String bob = newAccount("13900132062", "Bob");
        StartApp.signIn(newAccount("13900132061", "Ann"));
        StartApp.idle();
        RecentCall call = new RecentCall();
        call.uin = bob;
        call.type = 10000;
        call.displayName = "Bob";
        // a free call to Bob's account
        call.freeStatus = 1;
        call.lastCallTime = System.currentTimeMillis() / 1000L;
        ListView list = messagesTabWith(call);
        Object adapter = list.getAdapter() instanceof WrapperListAdapter
                ? ((WrapperListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
        // the button as the list's click listener gets it: named under key -4, holding the row's call
        View back = new View(main);
        back.setTag(RightMenuItemBuilder.KEY_TAG_HOLD, RightMenuItemBuilder.TAG_RECENT_CALL_BACK);
        back.setTag(call);
        ((View.OnClickListener) adapter).onClick(back);
        StartApp.idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("a call is placed: " + started, started != null
                && started.getComponent().getClassName().endsWith("VideoChatActivity"));
    }

    /** A finger on the messages tab's list: a scroll that starts on a row opens nothing, a tap on a row opens its chat and nothing else. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aFingerScrollsTheMessagesListAndATapOpensAChat() throws Exception {
        StartApp.signIn(newAccount("13900132139", "Ann"));
        RecentCall[] calls = new RecentCall[10];
        for (int i = 0; i < calls.length; i++) {
            calls[i] = new RecentCall();
            calls[i].uin = newAccount("1390013214" + i, "Bob " + i);
            calls[i].type = 10000;
            calls[i].displayName = "Bob " + i;
            calls[i].lastCallTime = System.currentTimeMillis() / 1000L - i;
        }
        StartApp.idle();
        AdPrefs.setHasPopupChatTipsDialog(true);
        ListView list = messagesTabWith(calls);
        android.app.Dialog guide = ShadowDialog.getLatestDialog();

        finger(shown(list, 0, "Bob 2"), -300);
        assertTrue("the list scrolled", list.getFirstVisiblePosition() > 0);
        assertTrue("no chat opens", main.navigator.getCurrentFragment() instanceof MainPageFragment);
        assertTrue("no menu", ShadowDialog.getLatestDialog() == guide);

        finger(list.getChildAt(list.getChildCount() - 2), 0);
        assertTrue("the chat opens", main.navigator.getCurrentFragment() instanceof ChatFragment);
        assertTrue("no menu", ShadowDialog.getLatestDialog() == guide);
    }

    /** A finger tap on a friend's row of the member chooser (the Messages tab's group chat button), after a search typed and cleared, chooses them, a second unchooses. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aFingerTapChoosesAFriendInTheMemberChooser() throws Exception {
        StartApp.signIn(newAccount("13900132151", "Ann"));
        befriendBobby(newAccount("13900132152", "Bobby"));
        openMainTabs();
        main.findViewById(R.id.tab_message).performClick();
        StartApp.idle();
        ((com.tencent.mobileqq.widget.IphoneTitleBarView) main.findViewById(R.id.recent_user_title_bar)).getRightImageView().performClick();
        StartApp.idle();
        View root = main.getWindow().getDecorView();
        EditText search = (EditText) shown(root, R.id.edt_search, null);
        search.setText("tam");
        search.append("xq");
        search.setText("");
        StartApp.idle();
        View bobby = shown(root, 0, "Bobby");
        finger(bobby, 0);
        assertEquals("Chat (1)", ((android.widget.TextView) shown(root, R.id.ivTitleBtnRightText, null)).getText().toString());
        assertEquals(1, ((android.view.ViewGroup) shown(root, R.id.hlv_selected, null)).getChildCount());
        finger(bobby, 0);
        assertEquals("Chat", ((android.widget.TextView) shown(root, R.id.ivTitleBtnRightText, null)).getText().toString());
    }

    /** On a call of the Call tab a finger's tap calls, its long press shows the "NAME / Delete" menu and places no call, and Delete removes the row. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aFingerTapOnACallCallsAndALongPressShowsItsMenuWhoseDeleteRemovesIt() throws Exception {
        annWithACallToAlice("13900132161", "13900132162");
        View alice = shown(main.findViewById(R.id.dial_call_lv), 0, "Alice");
        finger(alice, 0);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName().endsWith("VideoChatActivity"));
        finger(alice, 0, android.view.ViewConfiguration.getLongPressTimeout() + 500);
        assertEquals("no call is placed", null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        android.app.Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        List<String> texts = new ArrayList<String>();
        StartApp.collectTexts(menu.getWindow().getDecorView(), texts);
        assertEquals("[Alice, Delete]", texts.toString());
        shown(menu.getWindow().getDecorView(), 0, "Delete").performClick();
        StartApp.idle();
        assertEquals(null, shown(main.findViewById(R.id.dial_call_lv), 0, "Alice"));
    }

    /** The Call tab's guide row (the built-in feed above the calls): its long press's Delete removes the guide for good and keeps the calls. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theGuideRowsDeleteRemovesTheGuideAndKeepsTheCalls() throws Exception {
        annWithACallToAlice("13900132181", "13900132182");
        String guide = AdPrefs.getFeedInfo()[1];
        finger(shown(main.findViewById(R.id.dial_call_lv), 0, guide), 0, android.view.ViewConfiguration.getLongPressTimeout() + 500);
        shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), 0, "Delete").performClick();
        StartApp.idle();
        assertEquals(null, shown(main.findViewById(R.id.dial_call_lv), 0, guide));
        mainController.pause().stop().destroy();
        openMainTabs();
        assertEquals(null, shown(main.findViewById(R.id.dial_call_lv), 0, guide));
        assertTrue(shown(main.findViewById(R.id.dial_call_lv), 0, "Alice") != null);
    }

    /** Ann signed in with one call to Alice on the Call tab, the main tabs open. */
    private void annWithACallToAlice(String annNumber, String aliceNumber) throws Exception {
        StartApp.signIn(newAccount(annNumber, "Ann"));
        RecentCall call = new RecentCall();
        call.uin = newAccount(aliceNumber, "Alice");
        call.phoneNum = "+86" + aliceNumber;
        call.type = 10000;
        call.displayName = "Alice";
        call.lastCallTime = System.currentTimeMillis() / 1000L;
        call.msgType = 4;
        ((RecentContactManager) QCallApplication.getInstance().getAppController().getManager(25)).saveRecentCall(call);
        openMainTabs();
    }

    /** A finger put down on the view, moved by dy in 15 steps of 16 ms (none for a tap) and lifted, through the screen. */
    void finger(View view, int dy) throws InterruptedException {
        finger(view, dy, 80);
    }

    /** The same, held holdMs before the lift. */
    void finger(View view, int dy, long holdMs) throws InterruptedException {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        main.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 15 && dy != 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            main.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                    android.view.MotionEvent.ACTION_MOVE, x, y + dy * i / 15, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs));
        main.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
        StartApp.idle();
    }

    /** The messages tab, shown with no conversation, lists one that comes in when the date changes. */
    @Test
    public void theMessagesTabShownEmptyListsAConversationThatComesIn() throws Exception {
        StartApp.signIn(newAccount("13900132071", "Ann"));
        StartApp.idle();
        openMainTabs();
        main.findViewById(R.id.tab_message).performClick();
        StartApp.idle();
        RecentCall call = new RecentCall();
        call.uin = newAccount("13900132072", "Bob");
        call.type = 10000;
        call.msgType = 13;
        call.displayName = "Bob";
        call.lastCallTime = System.currentTimeMillis() / 1000L;
        ((unnamed.CallRecordManager) QCallApplication.getInstance().getAppController().getService(3))
                .setRecentCalls(new RecentCall[] { call });
        main.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        StartApp.idle();
        List<String> texts = new ArrayList<String>();
        StartApp.collectTexts(shown(main.getWindow().getDecorView(), R.id.recent_user_list, null), texts);
        assertTrue(texts.toString(), texts.contains("Bob"));
    }

    /** A link of the app's scheme on a web page opens its screen (the launcher takes it, the main screen routes it). */
    @Test
    public void aPagesLinkOpensItsScreen() throws Exception {
        StartApp.signIn("10001");
        openMainTabs();
        Intent page = new Intent(main, com.tencent.lightalk.web.WebActivity.class);
        page.putExtra(com.tencent.lightalk.web.WebActivity.KEY_URL, "http://ti.qq.com/help.html");
        android.webkit.WebView webView = (android.webkit.WebView) Robolectric.buildActivity(
                com.tencent.lightalk.web.WebActivity.class, page).setup().get().findViewById(R.id.webview);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tencentlightalk://local/setting"));
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        link.setClassName(main, main.getPackageManager().resolveActivity(link,
                android.content.pm.PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        Activity opened = StartApp.settle(link);
        assertTrue(((MainActivity) opened).navigator.getCurrentFragment() instanceof com.tencent.lightalk.me.MeSettingFragment);
    }

    /**
     * A new main page (as a cancelled voice message's way back to the Messages tab opens) drops the
     * old page's tabs and shows its own; Back on the main tabs closes the screen, and its destruction, as a phone
     * destroys a finished activity, leaves the main looper running.
     */
    @Test
    public void aNewMainPageDropsTheOldTabsAndBackClosesTheMainScreen() throws Exception {
        StartApp.signIn("10001");
        openMainTabs();
        main.findViewById(R.id.tab_message).performClick();
        StartApp.idle();
        Fragment oldMessages = ((MainPageFragment) main.navigator.getCurrentFragment()).getTabFragment(1);
        Bundle args = new Bundle();
        args.putInt(MainPageFragment.KEY_CURRENT_TAB, MainPageFragment.TAB_MESSAGE);
        main.openFragment(true, args, 0);
        StartApp.idle();
        assertFalse(oldMessages.isAdded());
        // the new page shows a Messages tab of its own
        assertTrue(((MainPageFragment) main.navigator.getCurrentFragment()).getTabFragment(1).isAdded());

        main.onBackPressed();
        assertTrue(main.isFinishing());
        mainController.pause().stop().destroy();
        StartApp.idle();
    }
}
