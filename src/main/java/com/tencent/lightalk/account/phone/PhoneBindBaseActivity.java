/*
 * Base activity for the phone-rebinding steps, holding the state they share: the country code and
 * number being worked on, a toast dispatcher built on first use, a handler, and the current wait
 * dialog. Show and dismiss requests for dialogs are wrapped in runnables and posted to the
 * handler, so they run in the order they were posted. Leaving by back or by exitActivity finishes
 * the activity with a transition.
 */
package com.tencent.lightalk.account.phone;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.tencent.lightalk.R;
import com.tencent.lightalk.SystemBarActivity;
import com.tencent.mobileqq.utils.ActivityAnimUtil;
import com.tencent.mobileqq.utils.CustomDialog;
import com.tencent.mobileqq.widget.ToastDispatcher;

public class PhoneBindBaseActivity extends SystemBarActivity {
    /**
     * PhoneBaseHandler answers this code by closing the wait dialog and toasting msg.obj.
     */
    public static final int MSG_ERROR = 101;
    public static final int MSG_RESULT = 102;
    public static final int MSG_PROGRESS = 103;

    protected String phoneNumber;
    protected String countryCode = "1";
    protected ToastDispatcher toast;
    /**
     * Created during field initialisation, so it uses the looper of the thread that constructs the
     * activity.
     */
    protected Handler handler = new PhoneBaseHandler(this);
    private CustomDialog tipDialog;
    protected Dialog waitDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setStatusBarTint(true);
    }

    protected void showToastById(int textID, int length) {
        // Both toast methods build the dispatcher on first use.
        if (null == toast) {
            toast = new ToastDispatcher(this);
        }
        toast.enqueueToastRes(textID, getResources().getDimensionPixelOffset(R.dimen.title_bar_height),
                1, length);
    }

    protected void showToast(String txt, int length) {
        if (null == toast) {
            toast = new ToastDispatcher(this);
        }

        // Null or empty text shows no toast.
        if (null == txt || txt.length() == 0) {
            return;
        }

        // One trailing newline is removed; for example, "Failed\n" becomes "Failed".
        if (txt.endsWith("\n")) {
            txt = txt.substring(0, txt.length() - 1);
        }

        toast.enqueueToastText(txt, getResources().getDimensionPixelOffset(R.dimen.title_bar_height),
                0, length);
    }

    void showDialog(String title, String msg) {
        try {
            handler.post(new ShowDialogRunnable(this, title, msg));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void dismissWaitDialog() {
        // Posted rather than run inline, so it queues behind any show request already posted.
        handler.post(new DismissWaitDialogRunnable(this));
    }

    protected void showWaitDialog(final Context context) {
        try {
            handler.post(new ShowWaitDialogRunnable(this, context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through exitActivity, so the back key and the close buttons leave the same
        // way.
        exitActivity();
    }

    protected void exitActivity() {
        finish();
        ActivityAnimUtil.applyTransition(this, true, false);
    }

    @Override
    protected void onDestroy() {
        ActivityAnimUtil.applyTransition(this, true, true);
        super.onDestroy();
    }
}
