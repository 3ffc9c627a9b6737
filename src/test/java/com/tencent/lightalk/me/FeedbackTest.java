/*
 * Tests the feedback page of MainActivity with Robolectric's paused main looper. Each test calls
 * signIn before building the activity, opens FeedbackFragment through startFragment, fills the
 * form, confirms the date picker's dialog and presses the send button. The first test reads the
 * outcome from the text of the latest toast. The second reads it from the fragment's extraInfo
 * after sending. The static helpers settle the looper, find the dialog's button and read the toast
 * text.
 */
package com.tencent.lightalk.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.message.MessageFacade;
import com.tencent.lightalk.app.message.MessageRecordFactory;
import com.tencent.lightalk.data.MessageForVideo;
import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.qphone.base.remote.SimpleAccount;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Feedback on a call: the report carries the call log of the calls around the day picked. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FeedbackTest {
    /**
     * SELF is the signed-in uin; PEER is the other party of the recorded call, and the report
     * assertion expects it right after the account's phone number.
     */
    static final String SELF = "10001";
    static final String PEER = "20002";

    /**
     * Advances the paused main looper by 100 ms of test clock five times, 500 ms in all. The 20 ms
     * real sleeps between rounds give other threads time to post work before the next round. An
     * interrupt is rethrown unchecked.
     */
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

    /**
     * Depth-first search that checks the view itself, then its children in index order, and
     * returns the first Button found, or null. On the picker dialog it clicks whichever button
     * comes first, not a particular one.
     */
    static Button findButton(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Adds SELF to the SDK's accounts and marks it signed in, then sets a SimpleAccount with a
     * phone number on the application. The call log line in theReportCarriesTheCallLog begins with
     * that number.
     */
    static void signIn() {
        QCallApplication app = QCallApplication.getInstance();
        MsfSdkUtils.addSimpleAccount(SELF);
        MsfSdkUtils.updateSimpleAccount(SELF, true);
        SimpleAccount account = new SimpleAccount();
        account.setUin(SELF);
        account.setPhoneNum("+8613900139000");
        account.setLogined(true);
        app.setAccount(account);
        app.setLogined();
    }

    /** The text of the notice shown last (CustomToast's view). */
    static String lastNotice() {
        // Fails with a NullPointerException if no toast has been shown yet, or if the toast's view
        // has no toast_msg text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg)).getText().toString();
    }

    @Test
    public void aFeedbackIsAnsweredAsSent() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        FeedbackFragment feedback = (FeedbackFragment) main.startFragment(FeedbackFragment.class, null, "", false);
        idle();
        // an empty one is refused on the page
        main.findViewById(R.id.feedback_btn).performClick();
        idle();
        String refused = main.getString(R.string.feedback_error_content_empty);
        assertEquals(refused, lastNotice());

        // The text is set on the fragment's feedbackEdit field directly rather than found by id.
        feedback.feedbackEdit.setText("calls drop after a minute");
        ((EditText) main.findViewById(R.id.qq_num)).setText("123456789");
        // Clicking the date frame opens a picker dialog, and its first button is pressed to
        // confirm a day.
        main.findViewById(R.id.date_frame_layout).performClick();
        idle();
        findButton(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performClick();
        idle();
        main.findViewById(R.id.feedback_btn).performClick();
        // The answer to a send can arrive later. This polls up to 20 more idle rounds, each 500 ms
        // of test clock, while the latest toast still shows the refusal, then expects the success
        // text.
        for (int i = 0; i < 20 && lastNotice().equals(refused); i++) {
            idle();
        }
        assertEquals(main.getString(R.string.about_feedback_succ), lastNotice());
    }

    @Test
    public void theReportCarriesTheCallLog() {
        signIn();
        QCallApplication app = QCallApplication.getInstance();
        // a call to Bob made today
        MessageForVideo call = MessageRecordFactory.createVideoMessage(SELF, PEER, "Bob", 10000);
        // The message time is in seconds, so the call is dated now.
        call.time = System.currentTimeMillis() / 1000;
        call.callDuration = 60;
        ((MessageFacade) app.getAppController().getManager(0)).addMessage(call);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();

        FeedbackFragment feedback = (FeedbackFragment) main.startFragment(FeedbackFragment.class, null, "", false);
        idle();
        feedback.feedbackEdit.setText("the call with Bob dropped");
        main.findViewById(R.id.date_frame_layout).performClick();
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        findButton(picker.getWindow().getDecorView()).performClick();
        idle();
        main.findViewById(R.id.feedback_btn).performClick();
        idle();

        // extraInfo must start with "Call Log:[", the signed-in phone number, a colon, PEER and a
        // space, and end with "|]". Passing the string as the message shows the whole report on
        // failure.
        assertTrue(feedback.extraInfo, feedback.extraInfo.startsWith("Call Log:[+8613900139000:" + PEER + " "));
        assertTrue(feedback.extraInfo, feedback.extraInfo.endsWith("|]"));
    }
}
