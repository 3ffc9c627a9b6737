/*
 * Signs in a new account, saves its card, opens the profile page inside MainActivity, and checks
 * that edits made there reach the card CardManager holds. The static self field carries the uin
 * openMyProfile registered to nick and to the gender check, so openMyProfile runs first in each
 * test. Saves run through other threads, so each test repeats idle up to 20 times until the card
 * or the header shows the expected value, then asserts it once. tapSheetItem taps an action sheet
 * item by its text, and the avatar tests read the intents that the sheet's items started.
 */
package com.tencent.lightalk.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.MainScreensTest;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardManager;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.lightalk.face.imageview.FaceActivity;
import com.tencent.lightalk.gallery.picker.ImagePickerActivity;
import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.widget.ActionSheetDialog;

import oicq.wlogin_sdk.server.SignInServer;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Editing my profile: the name typed on the editor, and the gender picked in its sheet, are saved to
 * my card through the card path; the avatar sheet opens the camera or the album.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EditProfileTest {

    /**
     * The uin of the account openMyProfile last registered; nick and the gender check read that
     * account's card.
     */
    static String self;

    /** Runs the main looper, giving the service core's threads time. */
    static void idle() {
        // Five rounds of 100 ms of looper time and 20 ms of real sleep, about 100 ms of real
        // waiting per call, so results posted back from the core's threads land before the next
        // check.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Signs in a new account with its card saved and opens my profile as the Me tab's row does. */
    static MainActivity openMyProfile(String mobile, String nick) {
        // an account the messaging server knows, signed in as a finished sign-in leaves it
        SignInServer.sendCode(mobile);
        SignInServer.verifyCode(mobile, SignInServer.sentCode(mobile));
        self = String.valueOf(SignInServer.register(mobile, nick).uin);
        QCallApplication app = QCallApplication.getInstance();
        // The account is marked signed in both in MsfSdkUtils and on the application, so the app
        // treats it as logged in without the sign-in screens.
        MsfSdkUtils.addSimpleAccount(self);
        MsfSdkUtils.updateSimpleAccount(self, true);
        SimpleAccount account = new SimpleAccount();
        account.setUin(self);
        account.setPhoneNum("+86" + mobile);
        account.setLogined(true);
        app.setAccount(account);
        app.setLogined();
        CardQCall mine = new CardQCall();
        mine.uin = self;
        mine.nickname = nick;
        ((CardManager) app.getAppController().getService(4)).saveCall(mine);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // as the Me tab's own row opens it (MeInfoClickListener)
        main.startFragment(MeDetailFragment.class, new Bundle(), "", false);
        idle();
        return main;
    }

    /** Taps the item of the action sheet on screen that reads text. */
    static void tapSheetItem(String text) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Only a showing ActionSheetDialog passes; an older dialog left as the latest fails here.
        assertTrue("the sheet is shown", sheet instanceof ActionSheetDialog && sheet.isShowing());
        ArrayList<View> found = new ArrayList<View>();
        sheet.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view may carry the text, so the tap cannot land on another item.
        assertEquals(text, 1, found.size());
        found.get(0).performClick();
        idle();
    }

    @Test
    public void aChangedNameIsSavedToMyCard() {
        MainActivity main = openMyProfile("13900139000", "Old Name");
        CardManager cards = (CardManager) QCallApplication.getInstance().getAppController().getService(4);
        TextView name = (TextView) main.findViewById(R.id.qcall_me_detail_name);
        assertEquals("Old Name", name.getText().toString());

        main.findViewById(R.id.qcall_me_detail_name_layout).performClick();
        idle();
        TextView editor = (TextView) main.findViewById(R.id.mde_et);
        assertNotNull("the name editor opens", editor);
        assertEquals("Old Name", editor.getText().toString());
        // Spaces on both sides: the card must end up with the trimmed name.
        editor.setText("  New Name ");
        // the editor is the top page; the profile stays under it
        TextView done = (TextView) main.getSupportFragmentManager().findFragmentById(android.R.id.content)
                .getView().findViewById(R.id.ivTitleBtnRightText);
        done.performClick();
        // Up to 20 idle calls, about 2 s of real waiting, for the card to hold the trimmed name.
        for (int i = 0; i < 20 && !"New Name".equals(nick(cards)); i++) {
            idle();
        }
        assertEquals("New Name", nick(cards));
        idle();
        // The editor's view is gone from the activity once its page has closed.
        assertTrue("the editor closes on the saved name", main.findViewById(R.id.mde_et) == null);
        assertTrue("back on my profile", main.getSupportFragmentManager()
                .findFragmentById(android.R.id.content) instanceof MeDetailFragment);
    }

    /** A name of the full 24 with a space typed after it: a finger on Done saves it without the space. */
    @Test
    public void aFullLengthNameWithASpaceAfterItIsSaved() {
        MainActivity main = openMyProfile("13900139007", "Ann");
        CardManager cards = (CardManager) QCallApplication.getInstance().getAppController().getService(4);
        main.findViewById(R.id.qcall_me_detail_name_layout).performClick();
        idle();
        ((TextView) main.findViewById(R.id.mde_et)).setText("Annabel Lee of the Coast ");
        View done = main.getSupportFragmentManager().findFragmentById(android.R.id.content).getView()
                .findViewById(R.id.ivTitleBtnRightText);
        // Done is tapped at its centre in window coordinates by a real down and up, so the touch
        // path is exercised and not only performClick.
        int[] at = new int[2];
        done.getLocationInWindow(at);
        float x = at[0] + done.getWidth() / 2f, y = at[1] + done.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        main.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up comes 80 ms after down at the same point.
        main.dispatchTouchEvent(MotionEvent.obtain(down, down + 80, MotionEvent.ACTION_UP, x, y, 0));
        for (int i = 0; i < 20 && !"Annabel Lee of the Coast".equals(nick(cards)); i++) {
            idle();
        }
        assertEquals("Annabel Lee of the Coast", nick(cards));
    }

    @Test
    public void theDiscoverHeaderShowsTheNameSavedOnMyProfile() {
        MainActivity main = openMyProfile("13900139003", "Old Name");
        // Leaves the profile page so the tab bar can be reached.
        main.onBackPressed();
        main.findViewById(R.id.tab_find).performClick();
        idle();
        TextView header = (TextView) main.findViewById(R.id.qcall_me_name);
        assertEquals("Old Name", header.getText().toString());
        // a friend's card the app fetches leaves my own name in the header
        ((CardManager) QCallApplication.getInstance().getAppController().getService(4))
                .markRequested(MainScreensTest.newAccount("13900139004", "Bob"));
        idle();
        assertEquals("Old Name", header.getText().toString());
        // as the header's row opens my profile, whose name editor saves the new name
        main.findViewById(R.id.qcall_me_info_layout).performClick();
        idle();
        main.findViewById(R.id.qcall_me_detail_name_layout).performClick();
        idle();
        ((TextView) main.findViewById(R.id.mde_et)).setText("New Name");
        main.getSupportFragmentManager().findFragmentById(android.R.id.content).getView()
                .findViewById(R.id.ivTitleBtnRightText).performClick();
        // This loop waits on the header, not the card, since the header is what the test checks.
        for (int i = 0; i < 20 && !"New Name".equals(header.getText().toString()); i++) {
            idle();
        }
        // The header is read again after the profile page is closed.
        main.onBackPressed();
        idle();
        assertEquals("New Name", header.getText().toString());
    }

    @Test
    public void theGenderPickedInItsSheetIsSaved() {
        MainActivity main = openMyProfile("13900139001", "Ann");
        CardManager cards = (CardManager) QCallApplication.getInstance().getAppController().getService(4);
        main.findViewById(R.id.qcall_me_detail_sex_layout).performClick();
        tapSheetItem(main.getString(R.string.qcall_me_woman));
        // 2 is the gender value the woman item leads to, as the assert checks.
        for (int i = 0; i < 20 && cards.getCall(self).gender != 2; i++) {
            idle();
        }
        assertEquals(2, cards.getCall(self).gender);
        assertEquals(main.getString(R.string.qcall_me_woman),
                ((TextView) main.findViewById(R.id.qcall_me_detail_sex)).getText().toString());
    }

    @Test
    public void theAvatarSheetsItemsOpenTheCameraAndTheAlbum() {
        MainActivity main = openMyProfile("13900139002", "Ann");
        main.findViewById(R.id.qcall_me_detail_head_layout).performClick();
        tapSheetItem(main.getString(R.string.pic_by_local_pic));
        Intent album = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ImagePickerActivity.class.getName(), album.getComponent().getClassName());
        // key_picker_mode is 1 for the album and 0 for the camera; the default −1 makes a missing
        // extra fail.
        assertEquals("the album", 1, album.getIntExtra("key_picker_mode", -1));
        // The camera feature is switched on before the sheet is opened a second time, ahead of the
        // take-photo tap.
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        main.findViewById(R.id.qcall_me_detail_head_layout).performClick();
        tapSheetItem(main.getString(R.string.pic_by_take_photo));
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("the camera", 0, camera.getIntExtra("key_picker_mode", -1));
    }

    @Test
    public void myHeadOpensInTheAvatarViewerAsWideAsTheViewer() {
        MainActivity main = openMyProfile("13900139005", "Ann");
        main.findViewById(R.id.qcall_me_detail_head).performClick();
        Intent face = shadowOf(main).getNextStartedActivity();
        assertEquals(FaceActivity.class.getName(), face.getComponent().getClassName());
        FaceActivity viewer = Robolectric.buildActivity(FaceActivity.class, face).setup().get();
        idle();
        // The gallery is the first child of the content view's first child.
        Gallery gallery = (Gallery) ((ViewGroup) ((ViewGroup) viewer.findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(0);
        // The selected page's width must equal the gallery's, so the head fills the viewer's
        // width.
        assertEquals("the head's page fills the gallery", gallery.getWidth(), gallery.getSelectedView().getWidth());
    }

    static String nick(CardManager cards) {
        CardQCall card = cards.getCall(self);
        // null when no card is stored for self, which keeps the polling loops going.
        return card == null ? null : card.nickname;
    }
}
