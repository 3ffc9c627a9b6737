package com.tencent.lightalk.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardManager;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.qphone.base.remote.SimpleAccount;

import oicq.wlogin_sdk.server.SignInServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** Editing my profile: the name typed on the editor is saved to my card through the card path. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EditProfileTest {

    static String self;

    /** Runs the main looper, giving the service core's threads time. */
    static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Test
    public void aChangedNameIsSavedToMyCard() {
        // an account the messaging server knows, signed in as a finished sign-in leaves it
        SignInServer.sendCode("13900139000");
        SignInServer.verifyCode("13900139000", SignInServer.sentCode("13900139000"));
        self = String.valueOf(SignInServer.register("13900139000", "Old Name").uin);
        QCallApplication app = QCallApplication.getInstance();
        MsfSdkUtils.addSimpleAccount(self);
        MsfSdkUtils.updateSimpleAccount(self, true);
        SimpleAccount account = new SimpleAccount();
        account.setUin(self);
        account.setPhoneNum("+8613900139000");
        account.setLogined(true);
        app.setAccount(account);
        app.setLogined();
        CardManager cards = (CardManager) app.getAppController().getService(4);
        CardQCall mine = new CardQCall();
        mine.uin = self;
        mine.nickname = "Old Name";
        cards.saveCall(mine);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // as the Me tab's own row opens it (MeInfoClickListener)
        main.startFragment(MeDetailFragment.class, new Bundle(), "", false);
        idle();
        TextView name = (TextView) main.findViewById(R.id.qcall_me_detail_name);
        assertEquals("Old Name", name.getText().toString());

        main.findViewById(R.id.qcall_me_detail_name_layout).performClick();
        idle();
        TextView editor = (TextView) main.findViewById(R.id.mde_et);
        assertNotNull("the name editor opens", editor);
        assertEquals("Old Name", editor.getText().toString());
        editor.setText("  New Name ");
        TextView done = (TextView) main.findViewById(R.id.ivTitleBtnRightText);
        done.performClick();
        for (int i = 0; i < 20 && !"New Name".equals(nick(cards)); i++) {
            idle();
        }
        assertEquals("New Name", nick(cards));
        idle();
        assertTrue("the editor closes on the saved name", main.findViewById(R.id.mde_et) == null);
    }

    static String nick(CardManager cards) {
        CardQCall card = cards.getCall(self);
        return card == null ? null : card.nickname;
    }
}
