/*
 * Feeds each new selection from the shared SelectedContactAdapter into AllRecentChooserFragment's
 * list adapter through setItems, the same call that seeds the list in setupAdapter.
 */
package com.tencent.lightalk.multi.chooser;

import java.util.ArrayList;

import unnamed.SelectedContactAdapter;

class RecentChooserSelectionListener implements SelectedContactAdapter.SelectionListener {

    final AllRecentChooserFragment holder;

    RecentChooserSelectionListener(final AllRecentChooserFragment fragment) {
        this.holder = fragment;
    }

    @Override
    public void onSelectionChanged(final ArrayList items) {
        holder.adapter.setItems(items);
    }
}
