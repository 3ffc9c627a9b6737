package com.tencent.av.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.lightalk.utils.QCallUtils;

class WaitingActivityHandler extends Handler {
    final CallbackWaitingActivity activity;

    WaitingActivityHandler(CallbackWaitingActivity activity, Looper loop) {
        super(loop);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // On timeout a single-line callback is re-requested with the timeout flag set. Any
            // other type broadcasts ACTION_MULTI_CHAT_FINISH with key_is_ring true and closes the
            // activity.
            case CallbackWaitingActivity.MSG_TIMEOUT:
                if (activity.callbackType == CallbackWaitingActivity.TYPE_SINGLE_LINE) {
                	CallbackWaitingActivity.reRequestCall(activity, false, true);
                } else {
                	Intent intent = new Intent();
                    intent.setAction("ACTION_MULTI_CHAT_FINISH");
                    intent.putExtra("key_is_ring", true);
                    QCallUtils.sendLightAlkBroadcast(activity, intent);
                	
                    activity.finish();
                }
                break;
            case CallbackWaitingActivity.MSG_BEST_LINE_TIP:
                activity.showBestLineTip();
                break;
            case CallbackWaitingActivity.MSG_BAD_NET:
                // Bad network is acted on only while dotAnimating is still set, so it is ignored
                // once a phone-state change has cleared that flag, as CallStateReceiver does for
                // each state. The offline flag tells reRequestCall whether the network is gone.
                if (activity.dotAnimating) {
                    boolean isOffline = !NetworkUtils.isNetworkAvailable(activity.getApplicationContext());
                    CallbackWaitingActivity.reRequestCall(activity, isOffline, false);
                }
                break;
            case CallbackWaitingActivity.MSG_FINISH:
                activity.finish();
                break;
            case CallbackWaitingActivity.MSG_SELECT_LINE_1:
                // The thin line is made visible here unless exactly one line is selected; in that
                // case MSG_FINISH_SELECT makes it visible instead.
                if (activity.lineSelectCount != 1 && activity.thinLineView.getVisibility() == View.GONE) {
                    activity.thinLineView.setVisibility(View.VISIBLE);
                }
                activity.thinLineView.setImageResource((activity.LINE_ANIM_IMAGES)[0]);
                activity.lineViewAlphaAnim.setDuration(activity.vibratePattern[2]);
                activity.thinLineView.startAnimation(activity.lineViewAlphaAnim);
                break;
            case CallbackWaitingActivity.MSG_SELECT_LINE_2:
                activity.thinLineView.setImageResource((activity.LINE_ANIM_IMAGES)[1]);
                activity.lineViewAlphaAnim.setDuration(activity.vibratePattern[3]);
                activity.thinLineView.startAnimation(activity.lineViewAlphaAnim);
                break;
            case CallbackWaitingActivity.MSG_SELECT_LINE_3:
                activity.thinLineView.setImageResource((activity.LINE_ANIM_IMAGES)[2]);
                activity.lineViewAlphaAnim.setDuration(activity.vibratePattern[4]);
                activity.thinLineView.startAnimation(activity.lineViewAlphaAnim);
                break;
            case CallbackWaitingActivity.MSG_SELECT_LINE_4:
                activity.thinLineView.setImageResource((activity.LINE_ANIM_IMAGES)[3]);
                activity.lineViewAlphaAnim.setDuration(activity.vibratePattern[5]);
                activity.thinLineView.startAnimation(activity.lineViewAlphaAnim);
                break;
            case CallbackWaitingActivity.MSG_LINE_ANIM:
                activity.lineBgAlphaAnim.setDuration(activity.vibratePattern[0]);
                activity.lineBgFirstView.startAnimation(activity.lineBgAlphaAnim);
                // Example: vibratePattern[0] = 300 schedules the next step 610 ms later; the 2L
                // keeps the product in long arithmetic.
                activity.handler.sendEmptyMessageDelayed(CallbackWaitingActivity.MSG_LINE_ANIM_NEXT, 2L * activity.vibratePattern[0] + 10L);
                break;
            case CallbackWaitingActivity.MSG_LINE_ANIM_NEXT:
                activity.lineBgAlphaAnim.setDuration(activity.vibratePattern[1]);
                activity.lineBgSecondView.startAnimation(activity.lineBgAlphaAnim);
                activity.handler.sendEmptyMessageDelayed(CallbackWaitingActivity.MSG_START_SELECT, 2L * activity.vibratePattern[1] + 10L);
                break;
            case CallbackWaitingActivity.MSG_START_SELECT:
                activity.startLineSelection();
                break;
            case CallbackWaitingActivity.MSG_FINISH_SELECT:
                if ((activity.lineSelectCount == 1) && (activity.thinLineView.getVisibility() == View.GONE)) {
                    activity.thinLineView.setVisibility(View.VISIBLE);
                }
                // lineSelectCount picks the final image, so it must lie between 1 and the length
                // of LINE_ANIM_IMAGES; e.g. a count of 3 shows LINE_ANIM_IMAGES[2]. The final fade
                // lasts 800 ms.
                activity.thinLineView.setImageResource((activity.LINE_ANIM_IMAGES[activity.lineSelectCount - 1]));
                activity.lineBgLastAlphaAnim.setDuration(800);
                activity.thinLineView.startAnimation(activity.lineBgLastAlphaAnim);
                break;
        }
    }
}
