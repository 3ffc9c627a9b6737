/*
 * Forwards each change of the shared selection to AllContactChooserFragment's adapter through
 * setSelectedContacts, so that adapter must exist before the first change.
 */
package com.tencent.lightalk.multi.chooser;

import java.util.ArrayList;

import unnamed.SelectedContactAdapter;

class ChooserSelectionListener implements SelectedContactAdapter.SelectionListener {

    final AllContactChooserFragment holder;

    ChooserSelectionListener(final AllContactChooserFragment fragment) {
        this.holder = fragment;
    }

    @Override
    public void onSelectionChanged(final ArrayList items) {
        holder.adapter.setSelectedContacts(items);
    }
}
