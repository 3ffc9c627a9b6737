package com.tencent.lightalk;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Title editing in the chat title bar: after each change the confirm button is updated, enabled
 * only while the title is not blank.
 */
class TitleTextWatcher implements TextWatcher {

    final BaseChatViewProxy owner;
    final TextView confirmView;

    TitleTextWatcher(BaseChatViewProxy owner, TextView confirmView) {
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
        owner.updateConfirmButton(confirmView);
    }
}
