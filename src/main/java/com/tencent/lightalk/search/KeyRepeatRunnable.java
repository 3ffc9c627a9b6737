/*
 * Repeats a delete while posted: each run removes the char before the cursor, or calls BkDelKey
 * when there is no editText, then reposts itself 50 ms later.
 */
package com.tencent.lightalk.search;

class KeyRepeatRunnable implements Runnable {
    KeyRepeatRunnable(T9KeyBoard board) {
        this.keyboard = board;
    }

    final T9KeyBoard keyboard;

    @Override
    public void run() {
        if (keyboard.editText != null) {
            int pos = keyboard.editText.getSelectionStart();
            keyboard.removeChar(false, pos - 1);
        } else {
            keyboard.BkDelKey(false);
        }
        keyboard.handler.postDelayed(this, 50);
    }
}
