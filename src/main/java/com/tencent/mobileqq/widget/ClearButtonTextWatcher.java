/*
 * Keeps the clear button of a ClearableEditText in step with its text. On every text change it
 * passes the new text to KeyHolder.setKey, then shows the button only when the field is non-empty
 * and clearing is enabled. The before and after callbacks do nothing.
 */
package com.tencent.mobileqq.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.mobileqq.mqsafeedit.KeyHolder;

class ClearButtonTextWatcher implements TextWatcher {

    final ClearableEditText editText;

    ClearButtonTextWatcher(ClearableEditText view) {
        this.editText = view;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        KeyHolder.setKey(s.toString());
        String text = editText.getText().toString();
        boolean emptyText = (text == null) || (text.length() == 0);
        if (emptyText
                || !editText.isClearEnabled()) {
            editText.setClearButtonVisible(false);
        } else {
            editText.setClearButtonVisible(true);
        }
    }

}
