package com.tencent.lightalk;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Title editing in the chat title bar: the confirm button is enabled only while the title is not
 * blank.
 */
class TitleTextWatcher implements TextWatcher {

    final BaseChatViewProxy owner;
    final View confirmView;

    TitleTextWatcher(BaseChatViewProxy owner, View confirmView) {
        this.owner = owner;
        this.confirmView = confirmView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        confirmView.setEnabled(s.toString().trim().length() > 0);
    }
}
