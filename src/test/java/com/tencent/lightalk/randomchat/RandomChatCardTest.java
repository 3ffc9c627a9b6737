/*
 * Signs up an account on SignInServer and logs it in through the login handler. It then sets a
 * gender and birthday on the account's card and opens the user-guide card activity with a picked
 * photo. The paused looper is advanced by idle(), and onMyWall polls until an upload's id from
 * UploadServer sits first in uploadedPhotoIds. Other cases check the half-decade birth-year label
 * and the photo preview's "use" button, which returns the photo path as its activity result.
 */
package com.tencent.lightalk.randomchat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardManager;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.lightalk.server.UploadServer;
import com.tencent.lightalk.service.login.LoginCallbackAdapter;
import com.tencent.lightalk.service.login.QCallLoginService;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.lightalk.utils.QCallUtils;

import oicq.wlogin_sdk.server.SignInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * The random-chat card: my own card (name, age group) and a picked photo put on my photo wall
 * through its upload; the photo preview's "use".
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RandomChatCardTest {

    /**
     * Intent extra key under which a photo path goes into the card and the preview, and comes back
     * from the preview.
     */
    static final String PHOTO = "PhotoConst.SINGLE_PHOTO_PATH";

    /** Runs the main looper, giving the service core's and the picture decoder's threads time. */
    static void idle() {
        // Each call moves the looper clock 8 × 100 ms = 800 ms and sleeps 8 × 20 ms = 160 ms of
        // real time for work on other threads.
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Writes a 64×64 PNG into the application's files directory and returns its path, for use as a
     * picked photo.
     */
    static String photo(String name) throws Exception {
        File file = new File(QCallApplication.getInstance().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE + name.length()); // a picture of its own for each name length
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getPath();
    }

    /** Waits until the screen's latest upload is answered and on my photo wall; the photo's id. */
    static int onMyWall(UserGuideInfoActivity card, int before) {
        // Keeps polling while no new id has come in, the wall is empty, or the wall's head is not
        // the new id. The limit is 20 rounds, about 16 s of looper time. The first upload passes
        // -1 as before. After a timeout the last id is still returned, and the assertions that
        // follow then fail.
        for (int i = 0; i < 20 && (card.serverPhotoId == before || card.uploadedPhotoIds.isEmpty()
                || !card.uploadedPhotoIds.get(0).equals(card.serverPhotoId)); i++) {
            idle();
        }
        return card.serverPhotoId;
    }

    @Test
    public void myCardShowsMeAndPickedPhotosGoOnMyWall() throws Exception {
        // an account the messaging server knows, signed in with the number's SMS code
        String number = "+8613900139120";
        SignInServer.sendCode(number);
        SignInServer.verifyCode(number, SignInServer.sentCode(number));
        // The server's uin for the account, both as a number for UploadServer and as a string for
        // the card lookup.
        long uin = SignInServer.register(number, "Alice").uin;
        String self = String.valueOf(uin);
        QCallApplication app = QCallApplication.getInstance();
        QCallLoginService login = (QCallLoginService) app.getAppController().getHandler(9);
        LoginCallbackAdapter answers = new LoginCallbackAdapter();
        // Check, verify, then log in, each followed by idle() so its answer arrives through the
        // looper before the next call.
        login.checkAccount(number, answers);
        idle();
        login.verifyCode(number, SignInServer.sentCode(number), answers);
        idle();
        login.login(number, 0, false, null, answers);
        idle();
        // The main screen is set up only after login has finished.
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // my gender and birthday, set as the profile sets them
        CardManager cards = (CardManager) app.getAppController().getService(4);
        CardQCall mine = cards.getCall(self);
        // The changes go on a clone, so setQCallCard gets the unchanged card and the edited one as
        // separate objects.
        CardQCall edited = (CardQCall) mine.clone();
        edited.gender = 1;
        edited.birthday = QCallUtils.packDate(1987, 3, 2);
        cards.setQCallCard(mine, edited);
        // Waits up to 20 rounds for the saved card to carry the new birthday before the guide
        // screen reads it.
        for (int i = 0; i < 20 && cards.getCall(self).birthday != edited.birthday; i++) {
            idle();
        }

        String first = photo("first.png");
        Intent picked = new Intent(app, UserGuideInfoActivity.class).putExtra(PHOTO, first);
        UserGuideInfoActivity card = Robolectric.buildActivity(UserGuideInfoActivity.class, picked).setup().get();
        idle();
        assertEquals("Alice", ((TextView) card.findViewById(R.id.name)).getText().toString());
        // The birth year 1987 falls in the 1985–1989 group, so the card shows "Post-85".
        assertEquals("Post-85", ((TextView) card.findViewById(R.id.gender_and_age)).getText().toString());
        assertNotNull("the picked photo is shown and sent to the upload", card.uploadParam);
        assertEquals(first, card.uploadParam.filePath);

        // the photo reaches the upload server, and the id it answers goes on my wall
        int firstId = onMyWall(card, -1);
        // UploadServer keeps the photo under the uin and the id it answered, and the stored bytes
        // equal the file's bytes.
        assertArrayEquals(Files.readAllBytes(new File(first).toPath()), UploadServer.photoOf(uin, firstId).data);
        assertEquals(Arrays.asList(firstId), card.uploadedPhotoIds);
        // a newer photo goes first; one uploaded again moves to the front, not twice on the wall
        card.uploadPhoto(photo("second.png"));
        int secondId = onMyWall(card, firstId);
        assertEquals(Arrays.asList(secondId, firstId), card.uploadedPhotoIds);
        card.uploadPhoto(first);
        // Uploading first.png again gets firstId back; the wall reorders to first, second and does
        // not list it twice.
        assertEquals(firstId, onMyWall(card, secondId));
        assertEquals(Arrays.asList(firstId, secondId), card.uploadedPhotoIds);

        // the server keeps the wall: the card opened again lists it
        UserGuideInfoActivity again = Robolectric.buildActivity(UserGuideInfoActivity.class,
                new Intent(app, UserGuideInfoActivity.class)).setup().get();
        idle();
        assertEquals(Arrays.asList(firstId, secondId), again.uploadedPhotoIds);

        // Sets the flag first, so the check below shows that pressing enter clears it.
        AdPrefs.setNeedShowUserguide(true);
        again.findViewById(R.id.enter).performClick();
        assertFalse("entering ends the guide", AdPrefs.isNeedShowUserguide());
        assertTrue(again.isFinishing());
    }

    @Test
    public void birthYearsShowAsTheirHalfDecade() {
        // From 1930 on, a year shows its five-year step (1934 → 30, 1935 → 35, 1999 → 95). 1929
        // shows 20 and 2000 shows 00.
        assertEquals("20", UserGuideInfoActivity.formatBirthYear(1929));
        assertEquals("30", UserGuideInfoActivity.formatBirthYear(1930));
        assertEquals("30", UserGuideInfoActivity.formatBirthYear(1934));
        assertEquals("35", UserGuideInfoActivity.formatBirthYear(1935));
        assertEquals("95", UserGuideInfoActivity.formatBirthYear(1999));
        assertEquals("00", UserGuideInfoActivity.formatBirthYear(2000));
    }

    @Test
    public void thePreviewsUseReturnsThePhoto() throws Exception {
        String path = photo("preview.png");
        Intent intent = new Intent(QCallApplication.getInstance(), RandomChatCardTakePhotoPreview.class)
                .putExtra(PHOTO, path);
        RandomChatCardTakePhotoPreview preview = Robolectric.buildActivity(RandomChatCardTakePhotoPreview.class, intent)
                .setup().get();
        // Pressing "use" finishes the preview with RESULT_OK and returns the same path under
        // PHOTO.
        preview.findViewById(R.id.use_photo).performClick();
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertEquals(path, shadowOf(preview).getResultIntent().getStringExtra(PHOTO));
    }
}
