/*
 * Selection listener that QCContactChooserFragment registers on its SelectedContactAdapter3; its
 * onSelectionChanged callback takes no action with the list it receives.
 */
package com.tencent.lightalk.multi.chooser;

import java.util.ArrayList;

import unnamed.SelectedContactAdapter3;

class QCContactsListener implements SelectedContactAdapter3.OnSelectionChangedListener {
    final QCContactChooserFragment holder;

    QCContactsListener(final QCContactChooserFragment fragment) {
        this.holder = fragment;
    }

    @Override
    public void onSelectionChanged(final ArrayList objects) {
    }
}
