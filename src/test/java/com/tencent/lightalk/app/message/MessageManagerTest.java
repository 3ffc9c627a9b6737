/*
 * Stores 45 text messages from one friend under a signed-in account and checks how a chat pages
 * back through them. The chat's list first holds the newest 40; the message manager then loads the
 * earlier ones, and the test checks that they land in front in time order. The message facade and
 * the message manager are fetched from the app controller by index, 0 and 2.
 */
package com.tencent.lightalk.app.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.MessageForText;
import com.tencent.qphone.base.remote.SimpleAccount;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** The account's stored messages, as a chat pages back through them. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MessageManagerTest {

    /**
     * A chat holds its newest 40 messages; loading earlier ones queries the message table for the
     * rows before the oldest shown, and puts them in front.
     */
    @Test
    public void earlierMessagesAreLoadedInFrontOfTheChat() {
        QCallApplication app = QCallApplication.getInstance();
        SimpleAccount account = new SimpleAccount();
        account.setUin("10001");
        account.setLogined(true);
        app.setAccount(account);
        // The account is set and marked signed in before any manager is fetched.
        app.setLogined();
        MessageFacade facade = (MessageFacade) app.getAppController().getManager(0);
        List<MessageForText> texts = new ArrayList<MessageForText>();
        for (int i = 0; i < 45; i++) {
            MessageForText text = new MessageForText();
            text.friendUin = "200";
            text.sessionType = 0;
            text.textMsg = "text " + i;
            // Times rise with i, so text 0 is the oldest and text 44 the newest.
            text.time = 1000 + i;
            texts.add(text);
        }
        facade.saveMessageList(texts);
        // Lets the work of the save that was posted to the main looper run.
        shadowOf(Looper.getMainLooper()).idle();
        MessageFacade.RefreshMessageContext chat = new MessageFacade.RefreshMessageContext();
        chat.uin = "200";
        chat.uinType = 0;
        // The chat starts with the newest 40, text 5 to text 44.
        assertEquals(40, facade.getAIOMsgList(chat).size());

        MessageManager messages = (MessageManager) app.getAppController().getManager(2);
        // Asks for up to 10 earlier messages; only text 0 to text 4 are left, so 5 come back.
        assertEquals(5, messages.refreshMsgListHead("200", 0, 10));
        List shown = facade.getAIOMsgList(chat);
        assertEquals(45, shown.size());
        assertEquals("text 0", ((MessageForText) shown.get(0)).textMsg);
        // The old first message, text 5, now sits at index 5, right after the 5 loaded ones.
        assertEquals("text 5", ((MessageForText) shown.get(5)).textMsg);
    }
}
