/*
 * Watches the dial number field to catch pastes. Before each change it copies any clipboard text
 * into the owner's pendingNumber, using the content clipboard on Honeycomb and later and the
 * legacy text clipboard before that. On a change, if the new text differs from the keyboard's
 * value and both that value and pendingNumber are non-empty, the edit is treated as a paste: the
 * text is cut down to digits, written to the keyboard and the cursor put at its end. After each
 * change searchFromFilter is set.
 */
package com.tencent.lightalk;

import android.content.ClipboardManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Toast;

import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.util.DebugLog;
import com.tencent.util.DeviceUtils;

class NumberSearchTextWatcher implements TextWatcher {
    final DialFragment owner;

    NumberSearchTextWatcher(DialFragment owner) {
        this.owner = owner;
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j,
            int k) {

        // A NullPointerException here, for example when the owner has no activity, is logged and
        // ignored so typing still goes on.
        try {
            if (DeviceUtils.hasHoneycomb()) {
                ClipboardManager clipboardManager = (ClipboardManager) owner
                        .getActivity().getSystemService("clipboard");
                if (clipboardManager.hasText()) {
                    owner.pendingNumber = clipboardManager.getText()
                            .toString();
                    DebugLog.log(owner.TAG, "isHoneycomb|before text:%s",
                            new Object[]{owner.pendingNumber});
                }
            } else {
                android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) owner
                        .getActivity().getSystemService("clipboard");
                if (clipboardManager.hasText()) {
                    owner.pendingNumber = clipboardManager.getText()
                            .toString();
                    DebugLog.log(owner.TAG, "not isHoneycomb|before text:%s",
                            new Object[]{owner.pendingNumber});
                }
            }

        } catch (NullPointerException e) {
            DebugLog.log(owner.TAG, "beforeTextChanged NullPointerException. e:%s", e.toString());
        }

    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        DebugLog.log(owner.TAG, "onTextChanged|s:%s, ks:%s", new Object[]{charsequence,
                owner.keyBoard.getValue()});
        String numberToPast = charsequence.toString();
        if (!numberToPast.equals(owner.keyBoard.getValue())
                && !TextUtils.isEmpty(owner.keyBoard.getValue())
                && !TextUtils.isEmpty(owner.pendingNumber)) {
            // The toast appears when the clipboard text yields no digits, yet the field is still
            // replaced by the digits of the new text.
            String temp = owner.filterDigits(owner.pendingNumber);
            if (TextUtils.isEmpty(temp)) {
                CustomToast.makeToastRes(owner.getActivity(),
                        R.string.t9_not_find_number, Toast.LENGTH_SHORT).show();
            }
            String finalNubmer = owner.filterDigits(numberToPast);
            owner.keyBoard.setString(finalNubmer);
            // The cursor position comes from the filtered string's length, not from the raw text.
            owner.numberEdit.setSelection(finalNubmer.length());
        }

    }

    public void afterTextChanged(Editable editable) {
        owner.searchFromFilter = true;
    }
}
