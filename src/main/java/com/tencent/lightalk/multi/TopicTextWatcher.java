/*
 * Keeps the topic counter and the done button in step with the text after every change.
 */
package com.tencent.lightalk.multi;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.lightalk.R;
import com.tencent.lightalk.account.AccountNameUtils;

class TopicTextWatcher implements TextWatcher{
    final ChatRoomTopicFragment fragment;
    TopicTextWatcher(final ChatRoomTopicFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
        fragment.countView.setText(AccountNameUtils.getDisplayLength(s.toString()) +  "/30");
        // Above 30 display units the counter turns red, gains the over-limit prefix, and the done
        // button is disabled.
        if (AccountNameUtils.getDisplayLength(s.toString()) > 30) {
            fragment.countView.setTextColor(Color.RED);
            fragment.countView.setText(fragment.getString(R.string.qcall_me_num_over) + AccountNameUtils.getDisplayLength(s.toString()) +  "/30");
            fragment.titleBar.setRightTitleClickable(false);
        } else {
            fragment.countView.setTextColor(Color.BLACK);
            fragment.titleBar.setRightTitleClickable(true);
        }

        // This trimmed check runs second and can override the first. Blank text disables done, and
        // trimmed text under 30 re-enables it. Trimmed text of exactly 30 keeps whatever the
        // untrimmed check chose.
        if (s.toString().trim().length() == 0) {
            fragment.titleBar.setRightTitleClickable(false);
        } else {
            if (AccountNameUtils.getDisplayLength(s.toString().trim()) < 30) {
                fragment.titleBar.setRightTitleClickable(true);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

    }

    @Override
    public void afterTextChanged(Editable s) {


    }
}
