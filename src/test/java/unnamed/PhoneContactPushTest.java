/*
 * Signs account 10001 in with both MSF and the app, lets the paused main looper run five seconds
 * of queued work, then calls pushPhoneContactSync twice on the handler registered under id 7.
 * After each call it runs one second of queued main-looper tasks and requires the listener's
 * callback count to have grown, so each push is checked on its own.
 */
package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.qphone.base.remote.SimpleAccount;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * The service hands the phone contacts to the app in pages, one push at a time; each change of
 * the phone book (updatePhoneContact) pushes them again once the app has taken the last push.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PhoneContactPushTest {

    @Test
    public void eachPushReachesTheAppOnceTheLastOneWasTaken() {
        QCallApplication app = QCallApplication.getInstance();
        MsfSdkUtils.addSimpleAccount("10001");
        MsfSdkUtils.updateSimpleAccount("10001", true);
        SimpleAccount account = new SimpleAccount();
        account.setUin("10001");
        account.setLogined(true);
        app.setAccount(account);
        app.setLogined();
        // A one-element array lets the anonymous listener raise a count the test reads afterwards,
        // which a plain local int could not allow.
        final int[] taken = new int[1];
        app.addListener(new EventDispatchAdapter() {
            @Override
            public void onGetPhoneContact(boolean result, Object data) {
                taken[0]++;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        PhoneContactHandler contacts = (PhoneContactHandler) app.getAppController().getHandler(7);

        for (int push = 1; push <= 2; push++) {
            int before = taken[0];
            contacts.pushPhoneContactSync();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue("push " + push + " reaches the app", taken[0] > before);
        }
    }
}
