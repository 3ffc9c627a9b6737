package com.tencent.lightalk;

import com.tencent.mobileqq.widget.ClearableEditText;

/**
 * The search field was cleared: the dial pad's value is cleared with it.
 */
class AddContactTextClearedListener implements ClearableEditText.OnTextClearedListener {
    final AddContactActivity activity;

    AddContactTextClearedListener(AddContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextCleared() {
        activity.dialKeyboard.clear();
    }
}
