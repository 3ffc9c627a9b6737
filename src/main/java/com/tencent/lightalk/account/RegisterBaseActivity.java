/*
 * Base activity for the account and registration screens, and the activity that the listener and
 * task classes in this package call back into. It queues title-bar toasts through a
 * ToastDispatcher created on first use. It shows wait dialogs by posting tasks to its handler, and
 * those tasks set and clear waitDialog. It keeps one alert at a time in currentDialog, which
 * dismissDialog closes and clears. Each wait-dialog and alert method except showDialogLater
 * returns early once the activity is finishing. KEY_EXIT_LOGIN names the intent extra that carries
 * a phone number to the login screen.
 */
package com.tencent.lightalk.account;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.SystemBarActivity;
import com.tencent.mobileqq.utils.ActivityAnimUtil;
import com.tencent.mobileqq.utils.CustomDialog;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.widget.ToastDispatcher;

import java.lang.ref.WeakReference;

public class RegisterBaseActivity extends SystemBarActivity implements OnClickListener{
    public static final int STEP_FIVE = 5;
    
    public static final int STEP_SIX = 6;
    
    public static final int STEP_SEVEN = 7;

    public static final int STEP_ONE = 1;
    
    public static final int STEP_TWO = 2;

    public static final String KEY_PHONE_NUM = "key_phone_num";

    public static final String KEY_QQ_NUM = "key_qq_num";

    public static final String KEY_BACK_TO_MAIN = "key_back_to_main";
    
    // 用户注册需要的国家码
    public static final String KEY_COUNTRY_CODE = "key_country_code";

    public static final String KEY_VERIFY_CODE = "key_verify_code";

    // 用于输入框输入的标志字符串
    public static final String KEY_VERIFY_MARKED_WORD = "key_verify_marked_word";
    
    public static final String KEY_EXIT_LOGIN = "key_exit_login";

    public static final String KEY_QQ_BIND_MOBILE = "key_qq_bind_moblie";

    public static final String KEY_PHONE_TYPE = "key_phone_type";

    public static final String KEY_QQ_LOGIN_TYPE = "key_qq_login_type";
    
    public static final String KEY_IS_PHONE_REGISTER = "key_is_phone_register";
    
    public static final int ACTION_ONE = 1;
    
    public static final int ACTION_TWO = 2;
    
    public static final int ACTION_THREE = 3;
    
    public static final int ACTION_FOUR = 4;
    
    public static String TAG = "RegisterBaseActivity";
    
    // 默认的国家码为中国的86
    public String countryCode = "86";
    
    public RelativeLayout rootLayout;
    public ImageView clearIcon;
    public TextView hintText;
    public EditText inputEdit;
    /** The picture of a picture-code dialog. */
    public ImageView verifyImage;
    protected ToastDispatcher toast;
    public String mobileNumber;

    /**
     * In the code here it is assigned by the two show tasks and cleared by DismissWaitDialogTask,
     * all run on handler; onDestroy also reads it directly.
     */
    protected Dialog waitDialog;
    /**
     * Handler() binds to the Looper of the thread that constructs the activity, normally the main
     * thread, so posted tasks run there one at a time in the order they were posted.
     */
    public ActivityHandler handler = new ActivityHandler(this);
    /**
     * Holds the latest tracked alert; dismissDialog nulls it only when it is showing, so a dialog
     * closed some other way stays referenced.
     */
    public CustomDialog currentDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTint(true);
        AccountNameUtils.init(this);
    }
    
    /**
     * getDimensionPixelOffset truncates the title-bar height, e.g. 96.75 px gives 96, and the
     * toast is pushed down by that amount.
     */
    public void showTitleRes(int messageId, int duration) {
        if (toast == null) {
            toast = new ToastDispatcher(this);
        }

        int offset = getResources().getDimensionPixelOffset(R.dimen.title_bar_height);
        toast.enqueueToastRes(messageId, offset, 1, duration);
    }

    /**
     * Same queueing as showTitleRes, but at offset 0, so the toast is not shifted below the title
     * bar.
     */
    public void showTitleResNoOffset(int messageId, int duration) {
        if (toast == null) {
            toast = new ToastDispatcher(this);
        }

        toast.enqueueToastRes(messageId, 0, 1, duration);
    }
    
    /**
     * The dispatcher is created before the empty check, so even a null or empty message leaves one
     * behind. Only a single trailing newline is cut: "Done\n\n" is shown as "Done\n".
     */
    public void showTitle(String message, int duration) {
        if (toast == null) {
            toast = new ToastDispatcher(this);
        }
        if (message == null || message.length() == 0)
            return;
        if (message.endsWith("\n")) {
            message = message.substring(0, message.length() - 1);
        }
        int offset = getResources().getDimensionPixelOffset(R.dimen.title_bar_height);
        toast.enqueueToastText(message, offset, 0, duration);

    }
    
    public void showTitleNoOffset(String message, int duration) {
        if (toast == null) {
            toast = new ToastDispatcher(this);
        }
        if (message == null || message.length() == 0)
            return;
        if (message.endsWith("\n")) {
            message = message.substring(0, message.length() - 1);
        }

        toast.enqueueToastText(message, 0, 0, duration);

    }
    
    public static class ActivityHandler extends Handler {
        /**
         * The weak reference lets a queued message outlive the activity without keeping it in
         * memory; get() returns null once the activity has been collected.
         */
        private final WeakReference activityRef;

        public ActivityHandler(RegisterBaseActivity activity) {
            activityRef = new WeakReference(activity);
        }

        /**
         * Runnables sent with post() run directly and never reach this method, so the dialog tasks
         * in this class do not pass through it.
         */
        @Override
        public void handleMessage(Message msg) {
            RegisterBaseActivity activity = (RegisterBaseActivity) activityRef.get();
            if (activity != null && activity.isFinishing()) {

            }
        }
    }
    
    /**
     * Unlike showAlertDialog, it neither checks isFinishing nor touches currentDialog; the alert
     * is built when the handler runs the task, and an exception from post is printed.
     */
    void showDialogLater(final String title, final String message) {
        try {
            handler.post(new ShowAlertDialogTask(this, title, message));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    protected void onDestroy() {
        // A showing wait dialog is closed before destruction; the posted dismiss handles any
        // show task still queued. The tracked alert is closed right away.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        super.onDestroy();
        dismissWaitDialogAsync();
        dismissDialog();
    }

    /**
     * Empty hooks for subclasses; nothing in this class calls onSetupViews, onSetupListeners or
     * onLoadData, so a subclass must call them itself.
     */
    protected void onSetupViews() {

    }

    protected void onSetupListeners() {

    }

    protected void onLoadData() {

    }

    /**
     * 显示等待dialog
     * 
     * @param waitMessage 等待的信息
     */
    public void showWaitDialog(int waitMessage) {
        if (isFinishing()) {
            return;
        }
        try {
			handler.post(new ShowWaitDialogTask(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * cancelable sets both back-key cancel and outside-touch cancel on the dialog the task builds;
     * with false, only a dismiss from code closes it.
     */
    protected void showCancelableWaitDialog(int waitMessage, boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        try {
			handler.post(new ShowCancelableWaitDialogTask(this, cancelable));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes any showing tracked alert first, so the old one is not left on screen behind the new
     * one. A null listener makes this activity handle the ok button, and setCancelable(false)
     * stops back from closing the dialog.
     */
    public void showAlertDialog(String title, String message, OnClickListener listener) {
        if (isFinishing()) {
            return;
        }
        dismissDialog();
        currentDialog = DialogUtil.createDialog(this, 230);
        currentDialog.setTitle(title);
        currentDialog.setMessage(message);
        currentDialog.setPositiveButton(R.string.ok, listener == null ? this : listener);
        currentDialog.setCancelable(false);
        currentDialog.show();
    }

    /**
     * Works like showAlertDialog but takes the button text from the caller; a null listener again
     * falls back to this activity.
     */
    public void showAlertDialogWithButton(String title, String message, String button, OnClickListener listener) {
    	 OnClickListener tmpListener = listener;
         if (tmpListener == null) {
             tmpListener = this;
         }
        if (isFinishing()) {
            return;
        }
        dismissDialog();
        currentDialog = DialogUtil.createDialog(this, 230);
        currentDialog.setTitle(title);
        currentDialog.setMessage(message);
        currentDialog.setPositiveButton(button, tmpListener);
        currentDialog.setCancelable(false);
        currentDialog.show();
    }

    protected void showUploadPhoneDialog(OnClickListener listener) {
        if (isFinishing()) {
            return;
        }

        // The no and yes strings are followed by the caller's listener and
        // DismissDialogClickListener, in that order. BackKeyListener consumes back and outside
        // touch is off, so only a button closes the dialog.
        currentDialog = DialogUtil.createDialog(this, 231, getString(R.string.phone_upload_title),
                getString(R.string.phone_upload_message), R.string.phone_upload_no, R.string.phone_upload_yes, listener,
                new DismissDialogClickListener(this));
        currentDialog.setOnKeyListener(new BackKeyListener(this));
        currentDialog.setCanceledOnTouchOutside(false);
        currentDialog.show();
    }

    protected void showPhoneNotExistDialog(OnClickListener listener) {
        if (isFinishing()) {
            return;
        }

        // Built with no title; the caller's listener and DismissNotExistClickListener follow the
        // cancel and ok strings, and CancelKeyListener together with the outside-touch setting
        // leaves only the buttons to close it.
        currentDialog = DialogUtil.createDialog(this, 230, null,
                getString(R.string.register_phone_not_exist_content), R.string.register_phone_not_exist_cancel,
                R.string.register_phone_not_exist_ok, listener, new DismissNotExistClickListener(this));
        currentDialog.setOnKeyListener(new CancelKeyListener(this));
        currentDialog.setCanceledOnTouchOutside(false);
        currentDialog.show();
    }
    
    /**
     * 退出注册流程
     * @param okClickListener
     */
    public void showExitRegisterDialog(OnClickListener okClickListener) {
        if (isFinishing()) {
            return;
        }
        
        // Takes a style resource where the other dialogs pass 230, puts ExitRegisterClickListener
        // in the first listener slot and the caller's listener in the second, and sets no key
        // listener or outside-touch rule.
        currentDialog = DialogUtil.createDialog(this, R.style.qZoneInputDialog, null, 
        		getString(R.string.qr_exit_register), R.string.register_ignore,
        		R.string.register_continue, new ExitRegisterClickListener(this), okClickListener);
        currentDialog.show();
    }

    public void showBindQqDialog(OnClickListener okClickListener) {
        if (isFinishing()) {
            return;
        }

        // Cancel only closes the tracked dialog; the activity stays open.
        OnClickListener cancelClickListener = new BindQqCancelClickListener(this);

        currentDialog = DialogUtil.createDialog(this, 230);
        currentDialog.setMessage(getString(R.string.login_qq_bind_title));
        currentDialog.setPositiveButton(R.string.login_qq_bind_btn, okClickListener);
        currentDialog.setNegativeButton(R.string.searchdialog_cancel, cancelClickListener);
        currentDialog.setCanceledOnTouchOutside(false);
        currentDialog.show();
    }

    public void showQqBoundDialog(long qq, OnClickListener okClickListener) {
        if (isFinishing()) {
            return;
        }

        // Cancel here closes the dialog and also finishes the activity, unlike the cancel in
        // showBindQqDialog.
        OnClickListener cancelClickListener = new FinishActivityListener(this);

        currentDialog = DialogUtil.createDialog(this, 230);
        // The QQ number fills the format argument of login_qq_binded_title.
        currentDialog.setMessage(getString(R.string.login_qq_binded_title, qq));
        currentDialog.setPositiveButton(R.string.login_qq_binded_btn, okClickListener);
        currentDialog.setNegativeButton(R.string.searchdialog_cancel, cancelClickListener);
        currentDialog.setCanceledOnTouchOutside(false);
        currentDialog.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses the reported dialog when which is 0 or 1; any other value returns and leaves
        // the dialog showing.
        switch (which) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
            	dialog.dismiss();
            	break;
            default:
                return;
        }
    }
    
    /**
     * Posted rather than run now, so it runs after any show task posted earlier and closes the
     * dialog that task created.
     */
    public void dismissWaitDialogAsync() {
        handler.post(new DismissWaitDialogTask(this));
    }

    public void dismissDialog() {
        try {
            // A tracked dialog that is not showing is kept, not cleared; if dismiss throws, the
            // exception is printed and the field stays set.
            if (currentDialog != null && currentDialog.isShowing()) {
                currentDialog.dismiss();
                currentDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    /**
     * 处理手机的后退键
     */
    public void onBackPressed() {
        // Finishes without calling super.onBackPressed, then applies the transition with (true,
        // false).
        finish();
        ActivityAnimUtil.applyTransition(this, true, false);
    }

}
