/*
 * Saves the edited nickname when the title bar's done button is tapped. The trimmed text is
 * compared with the loaded card's nickname. A change sends a cloned card carrying the new name to
 * the card manager, and the result arrives at the fragment's card observer. An unchanged name just
 * hides the keyboard and closes.
 */
package com.tencent.lightalk.me;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tencent.lightalk.data.CardQCall;

class MeDetailDoneClickListener implements View.OnClickListener {
    final MeDetailEditorFragment fragment;

    MeDetailDoneClickListener(MeDetailEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String newName = fragment.nameEditText.getText().toString().trim();
        // Nothing happens until a card has been read from the fragment arguments.
        if (fragment.cardQCall != null) {
            if (!fragment.cardQCall.nickname.equals(newName)) {
                // The clone is edited so the untouched original can be passed as the old value
                // beside the new one.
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
}
