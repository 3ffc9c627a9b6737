/*
 * Search listener held by QCContactChooserFragment; its callbacks for a new result, an updated
 * result and a cleared search each take no action on the list they receive.
 */
package com.tencent.lightalk.multi.chooser;

import java.util.List;

import com.tencent.lightalk.search.SearchListener;

class SearchResultListener2 implements SearchListener {

    final QCContactChooserFragment holder;

    SearchResultListener2(final QCContactChooserFragment fragment) {
        this.holder = fragment;
    }

    @Override
    public void onSearchResult(final List result) {
    }

    @Override
    public void onSearchUpdated(final List result) {
    }
    
    @Override
    public void onSearchCleared(final List result) {
    }
}
