/*
 * One tick of the second step's resend countdown. It reposts itself on the activity's handler
 * every second until the count reaches one.
 */
package com.tencent.lightalk.account.phone;

import com.tencent.lightalk.R;

class SecondActivityCountdownRunnable implements Runnable {
    final MeDetailPhoneSecondActivity activity;
    SecondActivityCountdownRunnable(MeDetailPhoneSecondActivity act) {
        activity = act;
    }
    
    @Override
    public void run() {
        // At 1 the button gets its plain label back and is re-enabled, and nothing is reposted, so
        // ticking stops.
        if (activity.countdown == 1) {
            activity.resendButton.setText(R.string.register_verify_code_resend);
            activity.resendButton.setEnabled(true);
            activity.resendButton.setClickable(true);

        } else {
            // Example: 60 becomes 59, the button is disabled with the label showing (59), and the
            // next tick is 1000 ms later.
            activity.countdown = activity.countdown - 1;
            activity.resendButton.setEnabled(false);
            activity.resendButton.setText(activity.getString(R.string.register_verify_code_resend) + "("
                    + activity.countdown + ")");
            activity.handler.postDelayed(this, 1000L);
        }
    }
}
