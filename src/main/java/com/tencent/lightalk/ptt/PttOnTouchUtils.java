/*
 * Turns a press-and-hold gesture into a voice recording session. onTouch schedules a long-press
 * runnable and, when needed, a screen blur on mainHandler. If the press lasts, LongPressRunnable
 * calls showPtt, which builds a PttRecordDialog for rc or a PttAioDialog for aio and starts a call
 * monitor. Touches are forwarded to the dialog while it records, and the dialog reports back
 * through onRecorderStop or onRecorderError, where a short clip is dropped, a finished one is
 * sent, or a cancelled chat recording reopens the origin page. Video chat broadcasts and phone
 * calls cancel recording, and release must be called to unregister the receiver.
 */
package com.tencent.lightalk.ptt;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.SessionInfo;
import com.tencent.lightalk.app.message.MessageEventAdapter;
import com.tencent.lightalk.data.MessageRecord;
import com.tencent.lightalk.utils.ChatFacade;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.mobileqq.widget.SwipListView;
import com.tencent.qphone.base.util.QLog;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;

import unnamed.CallMonitor;

public class PttOnTouchUtils implements PttDialog.PttDialogListener {
    /**
     * Selects which dialog showPtt builds and the value LongPressRunnable reports.
     */
    public static enum EnterType {
        aio,
        rc
    }

    public static interface OnPttShowListener {
        void onPttVisible(boolean flag);
    }

    /**
     * 通话行为监听
     */
    class CallStateListener implements CallMonitor.CallMonitorListener {

        @Override
        public void onCallStateChanged(boolean calling) {
            QLog.d(logTag, 2, "onCallStateChanged isCalling:" + calling);
            //phone calling.
            if (calling) {
                // A call starting cancels recording; a call ending does nothing.
                if (pttDialog != null) {
                    pttDialog.cancelRecording();
                    QLog.d(logTag, 4, "mPttDialog is not null.");
                } else {
                    QLog.d(logTag, 4, "mPttDialog is null.");
                }
            }
        }
    }

    private static final String logTag = "PttOnTouchUtils";
    /**
     * Raw pixel movement on either axis beyond which a pending long press is dropped.
     */
    private static final int moveSlop = 100;

    private float downX;
    private float downY;

    Context context;
    /**
     * Last record created by sendPtt.
     */
    MessageRecord sentRecord;
    /**
     * Durations reported by the dialog below this value are dropped in onRecorderStop.
     */
    private static final int MIN_PTT_DURATION = 400;
    private CallMonitor callMonitor;
    private CallStateListener callStateListener;
    /**
     * 为了处理按住listview item时host activity应该显示的页面
     */
    private Class originClass;
    /**
     * Passed back together with originClass when a cancelled chat recording reopens the origin
     * page.
     */
    private Bundle extras;
    private OnPttShowListener callback;
    private SessionInfo sessionInfo;
    private MessageEventAdapter messageObserver;
    EnterType enterType;
    /**
     * Copy made with MotionEvent.obtain, since the framework recycles delivered events; showPtt
     * hands it to the new dialog and places the drag animation from it.
     */
    private MotionEvent downEvent;

    /**
     * Milliseconds between ACTION_DOWN and the long press; setPressDelay changes it.
     */
    private int pressDelay = 100;
    private int statusBarHeight;
    /**
     * Side of the square drag image: a quarter of the screen width, for example 270 on a
     * 1080-pixel-wide screen.
     */
    private int dragViewSize;
    private static final int defaultPressDelay = 100;
    SwipListView listView;
    /**
     * Shared with BlurRunnable and BlurHandler; null means there is no blur yet, which makes
     * ACTION_DOWN start one.
     */
    SoftReference blurredBitmap = null;
    /**
     * Replaced on every showPtt or showChatDialog; BlurHandler, CallStateListener and
     * VideoChatReceiver act on whichever dialog is current.
     */
    PttDialog pttDialog;
    /**
     * Set only by showChatDialog; lets onRecorderStop reopen the origin page after a cancel.
     */
    private boolean chatToPtt = false;
    /**
     * True after ACTION_UP or ACTION_CANCEL; DragAnimationListener skips showing the dialog while
     * it is set.
     */
    boolean touchReleased = false;
    /**
     * Bound to the looper of the constructing thread; both runnables and BlurHandler's message 0
     * run there.
     */
    final Handler mainHandler = new BlurHandler(this);
    Runnable longPressRunnable = new LongPressRunnable(this);
    private Runnable blurRunnable = new BlurRunnable(this);
    private QCallApplication app = BaseApplicationImp.getInstance();
    private BroadcastReceiver videoChatReceiver = new VideoChatReceiver(this);

    public PttOnTouchUtils(Context pContext, SwipListView listView, MessageEventAdapter pMessageObserver, EnterType enterType) {
        this.context = pContext;
        this.listView = listView;
        this.messageObserver = pMessageObserver;
        this.enterType = enterType;
        // The context must be a MainActivity; it is cast here, and later to Activity for the
        // screen capture and the drag view.
        statusBarHeight = ViewUtils.getStatusBarHeight((MainActivity) context);
        dragViewSize = QCallUtils.getScreenWidth(context) / 4;

        IntentFilter filter = new IntentFilter();
        filter.addAction("tencent.av.v2qc.StartVideoChat");
        // Only senders holding the named permission reach the receiver; release unregisters it, so
        // each instance needs exactly one release call.
        this.context.registerReceiver(this.videoChatReceiver, filter, "com.tencent.lightalk.broadcast", null);
    }

    public void setSessionInfo(SessionInfo sessionInfo) {
        this.sessionInfo = sessionInfo;
    }

    public void setPressDelay(int delay) {
        pressDelay = delay;
    }

    public void onTouch(MotionEvent pEvent) {
        QLog.d("wx", 4, "utils ontouch");
        switch (pEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchReleased = false;
                // A blur starts only while no bitmap is cached; after an out-of-memory failure the
                // field is null again, so the next press retries.
                if (blurredBitmap == null) {
                    mainHandler.postDelayed(blurRunnable, 0);
                }
                // Cancelled by ACTION_UP, ACTION_CANCEL or a large move, so only a press held
                // pressDelay ms opens the recorder.
                mainHandler.postDelayed(longPressRunnable, pressDelay);

                //保存按下事件，长按时用于获取坐标
                this.downEvent = MotionEvent.obtain(pEvent);
                // Raw screen coordinates serve as the reference point for the move check.
                downX = pEvent.getRawX();
                downY = pEvent.getRawY();
                // Events reach the dialog only while it is recording.
                if (pttDialog != null && pttDialog.isRecording()) {
                    pttDialog.handleTouch(pEvent);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchReleased = true;
                // Removing both pending runnables means a quick tap neither shows the recorder nor
                // blurs the screen.
                mainHandler.removeCallbacks(longPressRunnable);
                mainHandler.removeCallbacks(blurRunnable);
                if (pttDialog != null && pttDialog.isRecording()) {
                    pttDialog.handleTouch(pEvent);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: down at (200, 300) and a move to (250, 420) gives dy 120 > 100, so the
                // long press is cancelled; a recorder already shown keeps running.
                if (Math.abs(pEvent.getRawX() - downX) > moveSlop || Math.abs(pEvent.getRawY() - downY) > moveSlop) {
                    mainHandler.removeCallbacks(longPressRunnable);
                    QLog.d(logTag, 4, "ActionMove remove longPressRunnable");
                }
                touchReleased = false;
                if (pttDialog != null && pttDialog.isRecording()) {
                    pttDialog.handleTouch(pEvent);
                }
                break;
        }
    }

    /**
     * 显示聊天对话框
     */
    public void showChatDialog() {
        // Set before the dialog is built so that a cancelled recording later returns to
        // originClass; sessionInfo must already be set.
        chatToPtt = true;
        pttDialog = new PttMessageDialog(context, R.style.pttDialogAnimation);
        pttDialog.setTitle(sessionInfo.displayName);
        pttDialog.setRecordCallback(this);
        pttDialog.setHeadImage(sessionInfo.peerId);
        pttDialog.show();
        pttDialog.startShowAnimation();
    }

    public void setOrigin(Class clazz, Bundle bundle) {
        this.originClass = clazz;
        this.extras = bundle;
    }

    public void setCallback(OnPttShowListener pCallback) {
        this.callback = pCallback;
    }

    /**
     * 显示录音界面
     */
    final void showPtt() {
        QLog.d(logTag, 4, "show ptt.");
        // Tells the host that the recording UI is appearing, before the dialog is built.
        if (callback != null) {
            callback.onPttVisible(true);
        }

        if (enterType == EnterType.rc) {
            // The rc path needs sessionInfo to be set beforehand, for the title.
            pttDialog = new PttRecordDialog(context, R.style.pttDialogAnimation);
            pttDialog.setTitle(sessionInfo.displayName);
            pttDialog.setRecordCallback(this);
            // The saved down event is passed in so the dialog starts tracking from the original
            // press point.
            pttDialog.handleTouch(downEvent);
            // If the blur is not finished yet, BlurHandler applies it when message 0 arrives,
            // since pttDialog is set by then.
            if (blurredBitmap != null) {
                pttDialog.setBackgroundBitmap((Bitmap) blurredBitmap.get());
            }
            // The dialog itself is shown by DragAnimationListener once this animation starts.
            showDragAnimation((int) downEvent.getRawX(), (int) downEvent.getRawY());
        } else if (enterType == EnterType.aio) {
            pttDialog = new PttAioDialog(context, R.style.pttDialogAnimation);
            pttDialog.setRecordCallback(this);
            pttDialog.handleTouch(downEvent);
            // The aio dialog gets no title, blur or drag animation and shows its recording state
            // directly.
            pttDialog.showRecording();
        }

        callStateListener = new CallStateListener();
        // A new monitor and listener are built on each show.
        callMonitor = new CallMonitor(context, callStateListener);
    }

    private void showDragAnimation(int rawX, int rawY) {
        final ImageView imageView = new ImageView(context);
        imageView.setBackgroundResource(R.drawable.ptt_drag_anim);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.ptt_dialog_show);
        animation.setAnimationListener(new DragAnimationListener(this, imageView));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dragViewSize, dragViewSize);
        // Centres the square on the touch point. Raw Y is measured from the top of the screen,
        // while the content view starts below the status bar, so the bar height is subtracted.
        // Example: raw (540, 1000), size 270, bar 75 gives left 405, top 790, right 675, bottom
        // 1060.
        int leftMargin = rawX - dragViewSize / 2;
        int topMargin = rawY - dragViewSize / 2 - statusBarHeight;
        int rightMargin = leftMargin + dragViewSize;
        int bottomMargin = topMargin + dragViewSize;
        QLog.d(logTag, 4, leftMargin + "," + topMargin + "," + rightMargin + "," + bottomMargin);
        params.leftMargin = leftMargin;
        params.topMargin = topMargin;
        params.rightMargin = rightMargin;
        params.bottomMargin = bottomMargin;
        ((Activity) context).getWindow().addContentView(imageView, params);
        imageView.startAnimation(animation);
    }

    private int getStatusBarHeight(Context context) {
        // Reads the platform's internal status_bar_height dimen by reflection; any failure is
        // printed and 0 is returned.
        int height = 0;
        try {
            final Class clazz = Class.forName("com.android.internal.R$dimen");
            final Object obj = clazz.newInstance();
            final Field field = clazz.getField("status_bar_height");
            final int temp = Integer.parseInt(field.get(obj).toString());
            height = context.getResources().getDimensionPixelSize(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }

    @Override
    public void onDialogShow() {
    }

    @Override
    public void onRecorderStop(String path, int duration, int size, boolean cancelSend) {
        QLog.d(logTag, 4, "onRecorderStop path:" + path + "\t size:" + duration + "\t seconds:" + size
                + "\t cancel:" + cancelSend + "\t chatToPtt:" + chatToPtt);
        QLog.d(logTag, 4, "class:" + originClass + "\t bundle:" + extras);
        if (listView != null) {
            // Re-enables the list dragging that LongPressRunnable turned off.
            listView.setDragEnable(true);
        }
        // The length check comes first, so a clip of 350 is neither sent nor triggers navigation,
        // even if cancelled.
        if (duration < MIN_PTT_DURATION) {
            QLog.d(logTag, 4, "too short.");
        } else if (!cancelSend) {
            sendPtt(path, duration, size);
            QLog.d(logTag, 4, "send.");
        } else if (chatToPtt && originClass != null) {
            // 跳转Activity
            Intent intent = new Intent(context, MainActivity.class);
            // Reached only for a cancelled recording started from showChatDialog with an origin
            // set; MainActivity receives the origin class and bundle under these keys.
            intent.putExtra("k_main_type", 10);
            intent.putExtra("orginClass", originClass);
            Bundle bundle = new Bundle();
            bundle.putBundle("orginBundle", extras);
            intent.putExtra("k_main_args", bundle);
            // CLEAR_TOP with SINGLE_TOP brings back an existing MainActivity instead of stacking a
            // new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }
    }

    @Override
    public void onRecorderError(String path, String exception) {
        if (listView != null) {
            listView.setDragEnable(true);
        }
        QLog.d(logTag, 4, "onRecorderError");
    }

    private void sendPtt(String path, int duration, int size) {
        if (QLog.isColorLevel())
            QLog.d(logTag, 2, "sendPtt path:" + path + "\n " + "size->" + duration + "\t seconds->" + size);
        // Both the session and the observer must be set; otherwise nothing is sent and only a log
        // line records it.
        if (sessionInfo != null && messageObserver != null) {
            sentRecord = ChatFacade.sendPttMessage(app, path, sessionInfo, duration, size, messageObserver);
            // The upload starts after the local message record exists and receives that record.
            ChatFacade.uploadPtt(app, sessionInfo, path, sentRecord);
        } else {
            if (QLog.isColorLevel())
                QLog.d(logTag, 2, "MseesionInfo or MessageObserver is null.");
        }
    }

    public void release() {
        // Call when the host goes away; afterwards no video chat broadcast reaches this instance.
        blurredBitmap = null;
        context.unregisterReceiver(videoChatReceiver);
    }
}
