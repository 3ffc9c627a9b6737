/*
 * When run, toggles the soft keyboard through the activity's input_method system service. Because
 * it toggles, a keyboard that is already showing gets hidden.
 */
package com.tencent.lightalk.account.register;

import android.view.inputmethod.InputMethodManager;

/**
 * 显示键盘的Runnable
 */
class RegisterInfoShowKeyboardRunnable implements Runnable {

    final RegisterInfoActivity activity;

    RegisterInfoShowKeyboardRunnable(RegisterInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager m = (InputMethodManager) this.activity.getSystemService("input_method");
        m.toggleSoftInput(0, 2);
    }
}
