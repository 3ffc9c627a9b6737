package com.tencent.av.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.lightalk.utils.QCallUtils;

/**
 * Each what code is one step of the waiting screen. Step 60 chains to 61, and 61 chains to 70, by
 * themselves.
 */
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
            case 10:
                // Type 1001 repeats the request. Other types broadcast a multi-chat finish with
                // key_is_ring true and close.
                if (activity.callbackType == 1001) {
                	CallbackWaitingActivity.reRequestCall(activity, false, true);
                } else {
                	Intent intent = new Intent();
                    intent.setAction("ACTION_MULTI_CHAT_FINISH");
                    intent.putExtra("key_is_ring", true);
                    QCallUtils.sendLightAlkBroadcast(activity, intent);
                	
                    activity.finish();
                }
                break;
            case 20:
                activity.showBestLineTip();
                break;
            case 30:
                // Re-requests only while the dots animate. The first argument is true when no
                // network is available.
                if (activity.dotAnimating) {
                    boolean isOffline = !NetworkUtils.isNetworkAvailable(activity.getApplicationContext());
                    CallbackWaitingActivity.reRequestCall(activity, isOffline, false);
                }
                break;
            case 40:
                activity.finish();
                break;
            case 50:
                // Step 50 reveals the thin line only when lineSelectCount is not 1. Step 80
                // handles the count of 1.
                if (activity.lineSelectCount != 1 && activity.thinLineView.getVisibility() == View.GONE) {
                    activity.thinLineView.setVisibility(View.VISIBLE);
                }
                // Steps 50 to 53 use LINE_ANIM_IMAGES 0 to 3 and vibratePattern 2 to 5, so both
                // arrays need those indices.
                activity.thinLineView.setImageResource((activity.LINE_ANIM_IMAGES)[0]);
                activity.lineViewAlphaAnim.setDuration(activity.vibratePattern[2]);
                activity.thinLineView.startAnimation(activity.lineViewAlphaAnim);
                break;
            case 51:
                activity.thinLineView.setImageResource((activity.LINE_ANIM_IMAGES)[1]);
                activity.lineViewAlphaAnim.setDuration(activity.vibratePattern[3]);
                activity.thinLineView.startAnimation(activity.lineViewAlphaAnim);
                break;
            case 52:
                activity.thinLineView.setImageResource((activity.LINE_ANIM_IMAGES)[2]);
                activity.lineViewAlphaAnim.setDuration(activity.vibratePattern[4]);
                activity.thinLineView.startAnimation(activity.lineViewAlphaAnim);
                break;
            case 53:
                activity.thinLineView.setImageResource((activity.LINE_ANIM_IMAGES)[3]);
                activity.lineViewAlphaAnim.setDuration(activity.vibratePattern[5]);
                activity.thinLineView.startAnimation(activity.lineViewAlphaAnim);
                break;
            case 60:
                activity.lineBgAlphaAnim.setDuration(activity.vibratePattern[0]);
                activity.lineBgFirstView.startAnimation(activity.lineBgAlphaAnim);
                // Waits two durations plus 10 ms, in long arithmetic. For example,
                // vibratePattern[0] of 300 schedules step 61 after 610 ms.
                activity.handler.sendEmptyMessageDelayed(61, 2L * activity.vibratePattern[0] + 10L);
                break;
            case 61:
                activity.lineBgAlphaAnim.setDuration(activity.vibratePattern[1]);
                activity.lineBgSecondView.startAnimation(activity.lineBgAlphaAnim);
                activity.handler.sendEmptyMessageDelayed(70, 2L * activity.vibratePattern[1] + 10L);
                break;
            case 70:
                activity.startLineSelection();
                break;
            case 80:
                if ((activity.lineSelectCount == 1) && (activity.thinLineView.getVisibility() == View.GONE)) {
                    activity.thinLineView.setVisibility(View.VISIBLE);
                }
                // lineSelectCount must lie between 1 and the image count. A count of 0 indexes -1
                // and throws.
                activity.thinLineView.setImageResource((activity.LINE_ANIM_IMAGES[activity.lineSelectCount - 1]));
                // Fixed 800 ms, independent of vibratePattern.
                activity.lineBgLastAlphaAnim.setDuration(800);
                activity.thinLineView.startAnimation(activity.lineBgLastAlphaAnim);
                break;
        }
    }
}
