/*
 * Shows AddContactFragment's search icon only while the search text is empty and hides it once any
 * character is typed.
 */
package com.tencent.lightalk;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * @ClassName: SearchTextWatcher
 * @Description: 搜索的watcher
 *
 */
class SearchTextWatcher implements TextWatcher {
    final AddContactFragment owner;

    SearchTextWatcher(AddContactFragment owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only onTextChanged acts, and s holds the whole current text. Deleting the last character
        // therefore gives length 0 and brings the icon back.
        if (s.length() == 0) {
            owner.searchIconButton.setVisibility(View.VISIBLE);
        } else {
            owner.searchIconButton.setVisibility(View.GONE);
        }

    }

}
