/*
 * Shows a half-screen overlay naming the callee when a ringing call's number matches the stored
 * call-back number. The overlay is removed when the call is answered, ends, or is tapped. A single
 * instance registers a PHONE_STATE receiver when constructed. The receiver calls show and hide,
 * and the static layerShowing flag keeps the view from being added or removed twice. destroy
 * unregisters the receiver and clears the singleton so the next getInstance starts fresh.
 */
package com.tencent.lightalk.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.qphone.base.util.QLog;

public class CallLayerController implements View.OnClickListener {

    public static final String TAG = "CallLayerController";
    /**
     * The context from the first getInstance call; contexts passed later are ignored until
     * destroy.
     */
    private Context context;
    /**
     * 当前视图的布局参数信息
     */
    private WindowManager.LayoutParams layoutParams = null;
    private WindowManager windowManager;
    private View layerView;
    private TextView nameText;

    static CallLayerController sInstance = null;
    /**
     * initView builds the window parameters and view only once per instance.
     */
    private boolean viewInitialized = false;
    private int screenWidth;
    private int halfScreenHeight;

    private PhoneStateReceiver phoneStateReceiver;
    private IntentFilter phoneStateFilter;
    /**
     * Static, so it outlives an instance; destroy resets it.
     */
    private static boolean layerShowing = false;
    /**
     * Number from the most recent RINGING broadcast.
     */
    private static String sIncomingNumber = null;

    private CallLayerController(Context context) {
        this.context = context;
        registerPhoneStateReceiver();
    }

    /**
     * Creates the instance, and registers the phone receiver, only when none exists.
     */
    public static CallLayerController getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CallLayerController(context);
        }
        return sInstance;
    }

    public void show() {
        initView();
        String name = AdPrefs.getPhoneOnCallName();
        // An empty stored name shows the no-name text; otherwise the name is formatted into the
        // half-screen string.
        if (TextUtils.isEmpty(name)) {
            nameText.setText(context.getString(R.string.start_audio_with_no_name));
        } else {
            nameText.setText(context.getString(R.string.start_audio_half_screen_show, name));
        }
        // Adds the view only when not already shown, so repeated RINGING broadcasts do not add it
        // twice.
        if (null != windowManager && !layerShowing) {
            try {
                layerShowing = true;
                windowManager.addView(layerView, layoutParams);
            } catch (Exception ex) {
                if (QLog.isColorLevel()) {
                    QLog.e(TAG, 2, "layer_build exception ", ex);
                }
                ex.printStackTrace();
            }
        }
    }

    private void initView() {
        if (!viewInitialized) {
            DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
            screenWidth = outMetrics.widthPixels;
            int screenHeight = outMetrics.heightPixels;
            // For example, a 1080x1920 display gives a 1080x960 window at the top-left (x=0, y=0).
            halfScreenHeight = screenHeight / 2;
            windowManager = (WindowManager) context.getApplicationContext().getSystemService("window");
            layoutParams = new WindowManager.LayoutParams();
            // A priority-phone window type, which lets the overlay stay visible over the call
            // screen.
            layoutParams.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
            // The window does not take key focus, and touches outside it pass through to the
            // windows behind.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.width = screenWidth;
            layoutParams.height = halfScreenHeight;
            layoutParams.x = 0;
            layoutParams.y = 0;
            layerView = LayoutInflater.from(context).inflate(R.layout.activity_half_screen_show, null);
            layerView.setOnClickListener(this);
            nameText = (TextView) layerView.findViewById(R.id.start_audio_to_name);

            viewInitialized = true;
        }
    }

    private void hide() {
        // Nothing happens unless the overlay is marked as showing.
        if (layerShowing) {
            if (null != layerView && null != windowManager) {
                try {
                    layerShowing = false;
                    windowManager.removeView(layerView);
                    StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",
                            " 0X8005CE8", " 0X8005CE8", 0, 0, "", "", "", "");
                } catch (Exception ex) {
                    if (QLog.isColorLevel()) {
                        QLog.e(TAG, 2, "layer_remove exception ", ex);
                    }
                }
            } else {
                // Reports the same event with 1 instead of 0 when the view or window manager is
                // missing.
                StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",
                        " 0X8005CE8", " 0X8005CE8", 1, 0, "", "", "", "");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the overlay dismisses it.
        if (v.equals(layerView)) {
            hide();
        }
    }

    // -------监听电话状态------
    private void registerPhoneStateReceiver() {
        phoneStateFilter = new IntentFilter();
        phoneStateFilter.addAction("android.intent.action.PHONE_STATE");
        phoneStateReceiver = new PhoneStateReceiver();
        context.registerReceiver(phoneStateReceiver, phoneStateFilter);
    }

    public void destroy() {
        // Hides first, while windowManager is still set, then unregisters and clears state.
        hide();
        context.unregisterReceiver(phoneStateReceiver);
        windowManager = null;
        layoutParams = null;
        sInstance = null;
        layerShowing = false;
    }

    class PhoneStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String phoneAction = intent.getAction();
            if (phoneAction.equals("android.intent.action.NEW_OUTGOING_CALL")) {
                return;
            }
            // Reads the current state from TelephonyManager rather than from the broadcast extras.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            switch (tm.getCallState()) {
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    hide();
                    // Clears the stored call-back number, so a later ring from it no longer shows
                    // the overlay.
                    AdPrefs.setCsCallBackNumber("");
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    sIncomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                    String callingNumber = AdPrefs.getCsCallBackNumber();
                    // Shown only when both numbers are non-empty and equal.
                    if (!TextUtils.isEmpty(sIncomingNumber) && !TextUtils.isEmpty(callingNumber)
                            && sIncomingNumber.equals(callingNumber)) {
                        show();
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    hide();
                    AdPrefs.setCsCallBackNumber("");
                    break;
            }
        }
    }
}
