package com.tencent.lightalk.search;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The search field of a search dialog: each change searches the dialog's entries; with results
 * the list shows them, without the no-result text shows, and an empty field hides both.
 */
class RefreshCodeRequest implements TextWatcher {
    final SearchDialog dialog;

    RefreshCodeRequest(SearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String key = s.toString();
        if (key.length() > 0) {
            dialog.doSearch(key);
            if (dialog.getResultCount() > 0) {
                dialog.loadData();
                dialog.refreshList();
            } else {
                dialog.onDataLoaded();
                dialog.clearResults();
            }
        } else {
            dialog.clearResults();
            dialog.onItemSelected();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
