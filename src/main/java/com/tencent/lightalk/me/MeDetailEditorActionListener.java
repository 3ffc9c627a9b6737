/*
 * Handles the keyboard's done action in the name field. It applies the same save-or-close logic as
 * the done button, but first rejects names that are empty after trimming or longer than 24 display
 * units.
 */
package com.tencent.lightalk.me;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.tencent.lightalk.account.AccountNameUtils;
import com.tencent.lightalk.data.CardQCall;

class MeDetailEditorActionListener implements android.widget.TextView.OnEditorActionListener {
    final MeDetailEditorFragment fragment;

    MeDetailEditorActionListener(MeDetailEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handler = false;
        switch (actionId) {
        case EditorInfo.IME_ACTION_DONE:
            String newName = fragment.nameEditText.getText().toString().trim();
            // A rejected name only hides the keyboard, leaving the editor open for correction. For
            // example, display length 25 is rejected and 24 is accepted.
            if (newName.length() == 0 || AccountNameUtils.getDisplayLength(newName) > 24) {
                InputMethodManager imm2 = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm2.hideSoftInputFromWindow(fragment.nameEditText.getWindowToken(), 0);
            } else {
                if (fragment.cardQCall != null) {
                    // A changed name goes to the card manager and the screen stays open until the
                    // save result arrives; an unchanged name closes at once.
                    if (!fragment.cardQCall.nickname.equals(newName)) {
                        CardQCall newCard = (CardQCall) fragment.cardQCall.clone();
                        newCard.nickname = newName;
                        fragment.cardManager.setQCallCard(fragment.cardQCall, newCard);
                    } else {
                        InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(fragment.nameEditText.getWindowToken(), 0);
                        fragment.finish();
                    }
                }
            }
            // Returning true for done marks the action as consumed; every other action id falls
            // through and returns false.
            handler = true;
            break;
        case EditorInfo.IME_ACTION_UNSPECIFIED:
        case EditorInfo.IME_ACTION_GO:
        case EditorInfo.IME_ACTION_NEXT:
        case EditorInfo.IME_ACTION_NONE:
        case EditorInfo.IME_ACTION_PREVIOUS:
        default:
            break;
        }
        return handler;
    }
}
