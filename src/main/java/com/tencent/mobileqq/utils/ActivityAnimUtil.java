package com.tencent.mobileqq.utils;

import android.app.Activity;

import com.tencent.lightalk.R;

/**
 * Window transitions between activities. Call right after startActivity or finish.
 */
public class ActivityAnimUtil {

    /**
     * @param twoStep true for the sliding pair (activity_2_*), false for the plain pair
     * @param forward true when a screen opens, false when it goes back
     */
    public static void applyTransition(Activity activity, boolean twoStep, boolean forward) {
        if (activity == null) {
            return;
        }
        int enter;
        int exit;
        if (twoStep) {
            enter = forward ? R.anim.activity_2_enter_in : R.anim.activity_2_back_in;
            exit = forward ? R.anim.activity_2_enter_out : R.anim.activity_2_back_out;
        } else {
            enter = forward ? R.anim.activity_new : R.anim.activity_back;
            exit = forward ? R.anim.activity_out : R.anim.activity_finish;
        }
        activity.overridePendingTransition(enter, exit);
    }
}
