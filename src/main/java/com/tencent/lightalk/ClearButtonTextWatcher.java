/*
 * Shows the clear button of CreateGroupContactFragment's name field whenever the text changes to a
 * non-empty value; the before and after hooks do nothing.
 */
package com.tencent.lightalk;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 
 * control  clear button
 *
 *
 */
class ClearButtonTextWatcher implements TextWatcher {

    final CreateGroupContactFragment controller;

    ClearButtonTextWatcher(CreateGroupContactFragment controller) {
        this.controller = controller;
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int before,
            int count) {

    }

    @Override
    public void afterTextChanged(Editable sequence) {

    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before,
            int count) {
        // Empty text returns early, so this watcher only ever turns the clear button on and never
        // hides it.
        if (TextUtils.isEmpty(sequence)) {
            return;
        }
        controller.nameEditText.setClearButtonVisible(true);
    }

}
