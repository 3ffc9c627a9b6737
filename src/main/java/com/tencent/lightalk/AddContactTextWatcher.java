/*
 * Toggles AddContactActivity's searchButton as the field's text changes; only onTextChanged does
 * work.
 */
package com.tencent.lightalk;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The search icon shows only while the search field is empty.
 */
class AddContactTextWatcher implements TextWatcher {
    final AddContactActivity activity;

    AddContactTextWatcher(AddContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Uses the new text's length, so typing hides the icon and deleting the last character
        // shows it again.
        activity.searchButton.setVisibility(s.length() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
