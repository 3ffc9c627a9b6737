/*
 * Copies each new selection into the fragment's contacts adapter and redraws the list so the row
 * marks match it.
 */
package com.tencent.lightalk.multi.chooser;

import java.util.ArrayList;

import unnamed.SelectedContactAdapter;

/**
 * Marks the contacts page's rows as the shared selection changes.
 */
class ContactSelectionListener implements SelectedContactAdapter.SelectionListener {

    final AllContactChooserFragment holder;

    ContactSelectionListener(final AllContactChooserFragment fragment) {
        this.holder = fragment;
    }

    @Override
    public void onSelectionChanged(final ArrayList items) {
        // Skipped while the fragment has no adapter; that selection is not kept here for later.
        if (holder.adapter != null) {
            holder.adapter.setSelectedContacts(items);
            holder.adapter.notifyDataSetChanged();
        }
    }
}
