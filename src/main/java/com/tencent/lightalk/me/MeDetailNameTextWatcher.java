/*
 * Keeps the character counter and the done button in step with the name field as the user types.
 * The counter shows display length over 24 and turns red with an over-limit prefix when exceeded.
 * The done button ends up enabled only for a non-blank name whose trimmed display length is at
 * most 24.
 */
package com.tencent.lightalk.me;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.lightalk.R;
import com.tencent.lightalk.account.AccountNameUtils;

class MeDetailNameTextWatcher implements TextWatcher {
    final MeDetailEditorFragment fragment;

    MeDetailNameTextWatcher(MeDetailEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text changes can arrive while the fragment is detached; its views and resources are not
        // touched then.
        if (fragment.getActivity() == null || !fragment.isAdded()) {
            return;
        }
        fragment.countTextView.setText(AccountNameUtils.getDisplayLength(s.toString()) + "/24");
        // Uses the untrimmed text, so surrounding spaces count toward the red over-limit state.
        if (AccountNameUtils.getDisplayLength(s.toString()) > 24) {
            fragment.countTextView.setTextColor(Color.RED);
            fragment.countTextView.setText(fragment.getString(R.string.qcall_me_num_over) + AccountNameUtils.getDisplayLength(s.toString()) + "/24");
            fragment.titleBar.setRightTitleClickable(false);
        } else {
            fragment.countTextView.setTextColor(Color.BLACK);
            fragment.titleBar.setRightTitleClickable(true);
        }
        // Second pass on the trimmed text: blank input disables done even at length 0, and text
        // that is over 24 only because of outer spaces, such as 23 units plus two spaces, is
        // re-enabled.
        if (s.toString().trim().length() == 0) {
            fragment.titleBar.setRightTitleClickable(false);
        } else if (AccountNameUtils.getDisplayLength(s.toString().trim()) <= 24) {
            fragment.titleBar.setRightTitleClickable(true);
        }
    }
}
