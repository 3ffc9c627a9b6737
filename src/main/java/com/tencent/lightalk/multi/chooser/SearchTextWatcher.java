package com.tencent.lightalk.multi.chooser;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The chooser's search field: typed text opens the search page with it, an emptied field returns
 * to the page shown before.
 */
class SearchTextWatcher implements TextWatcher {
    final AllContactChooser chooser;

    SearchTextWatcher(AllContactChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String keyword = s.toString().trim();
        if (keyword.length() == 0) {
            chooser.restorePage();
        } else {
            chooser.showSearchPage(keyword);
        }
    }
}
